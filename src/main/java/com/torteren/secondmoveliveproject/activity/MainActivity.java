/*
 * Adds no members; everything on this screen comes from PlainScreenActivity.
 */
package com.torteren.secondmoveliveproject.activity;

import com.torteren.secondmoveliveproject.base.PlainScreenActivity;

public class MainActivity extends PlainScreenActivity {
}
