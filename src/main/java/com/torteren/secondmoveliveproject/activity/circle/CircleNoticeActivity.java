package com.torteren.secondmoveliveproject.activity.circle;

import com.torteren.secondmoveliveproject.base.PlainScreenActivity;

/** A circle's notice; here the plainest screen, showing the circle it is opened with ("data"). */
public class CircleNoticeActivity extends PlainScreenActivity {
}
