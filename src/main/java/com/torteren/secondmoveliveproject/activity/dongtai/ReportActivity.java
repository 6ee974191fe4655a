/*
 * Adds nothing of its own, and all behaviour comes from PlainScreenActivity.
 */
package com.torteren.secondmoveliveproject.activity.dongtai;

import com.torteren.secondmoveliveproject.base.PlainScreenActivity;

public class ReportActivity extends PlainScreenActivity {
}
