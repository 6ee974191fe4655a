/*
 * Gives named access to the views of the circle_guard_list layout. These are a list (rv), the
 * current user's own row (avatar, nick, score, ranking) and three fixed top slots for first,
 * second and third place, each with an avatar, a nick and a further text. inflate builds a
 * detached tree and passes it to bind, and bind wraps any existing view. Both reach the private
 * constructor, which looks every id up once.
 */
package com.torteren.secondmoveliveproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;

/** View binding of R.layout.circle_guard_list. */
public final class CircleGuardListBinding {
    private final View root;
    public final View llRoot;
    public final View ivBack;
    public final View rlBuyVip;
    public final RecyclerView rv;
    public final View llSelf;
    public final ImageView ivAvatar;
    public final TextView tvNick;
    public final TextView tvScore;
    public final TextView tvRanking;
    /**
     * The three top slots follow one pattern: avatar, nick, then a text. Code filling them by rank
     * must keep first, second and third in the matching fields.
     */
    public final ImageView ivAvatarFirst;
    public final TextView tvNickFirst;
    public final TextView tvIFirst;
    public final ImageView ivAvatarSecond;
    public final TextView tvNickSecond;
    public final TextView tvISecond;
    public final ImageView ivAvatarThird;
    public final TextView tvNickThird;
    public final TextView tvIThird;

    /**
     * An id missing from the view given to bind leaves its field null rather than failing here. So
     * bind on an unrelated view yields a binding full of nulls.
     */
    private CircleGuardListBinding(View root) {
        this.root = root;
        llRoot = root.findViewById(R.id.ll_root);
        ivBack = root.findViewById(R.id.iv_back);
        rlBuyVip = root.findViewById(R.id.rl_buy_vip);
        rv = root.findViewById(R.id.rv);
        llSelf = root.findViewById(R.id.ll_self);
        ivAvatar = root.findViewById(R.id.iv_avatar);
        tvNick = root.findViewById(R.id.tv_nick);
        tvScore = root.findViewById(R.id.tv_score);
        tvRanking = root.findViewById(R.id.tv_ranking);
        ivAvatarFirst = root.findViewById(R.id.iv_avatar_first);
        tvNickFirst = root.findViewById(R.id.tv_nick_first);
        tvIFirst = root.findViewById(R.id.tv_i_first);
        ivAvatarSecond = root.findViewById(R.id.iv_avatar_second);
        tvNickSecond = root.findViewById(R.id.tv_nick_second);
        tvISecond = root.findViewById(R.id.tv_i_second);
        ivAvatarThird = root.findViewById(R.id.iv_avatar_third);
        tvNickThird = root.findViewById(R.id.tv_nick_third);
        tvIThird = root.findViewById(R.id.tv_i_third);
    }

    public static CircleGuardListBinding bind(View view) {
        return new CircleGuardListBinding(view);
    }

    /**
     * Detached inflation: nothing is attached until the caller adds getRoot to a parent or sets it
     * as content.
     */
    public static CircleGuardListBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.circle_guard_list, null, false));
    }

    public View getRoot() {
        return root;
    }
}
