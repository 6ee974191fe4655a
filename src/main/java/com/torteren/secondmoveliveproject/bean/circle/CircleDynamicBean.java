/*
 * One post as SignInAdapter shows it; action decides both the 已赞 label and the like toggle.
 */
package com.torteren.secondmoveliveproject.bean.circle;

/** A post of a circle: its author, text, likes (action non-zero: liked by the signed-in user), pin and essence (2: set). */
public class CircleDynamicBean {
    public int id;
    public String nick;
    public String content;
    public int action;
    public int laudCount;
    public int isTop;
    public int isEssence;
}
