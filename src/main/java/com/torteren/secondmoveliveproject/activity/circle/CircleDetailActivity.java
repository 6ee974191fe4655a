package com.torteren.secondmoveliveproject.activity.circle;

import com.torteren.secondmoveliveproject.base.PlainScreenActivity;

/** A circle's page; here the plainest screen, showing what it is opened with ("circle_id"). */
public class CircleDetailActivity extends PlainScreenActivity {
}
