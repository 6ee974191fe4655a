package com.torteren.secondmoveliveproject.activity.circle;

import com.torteren.secondmoveliveproject.base.PlainScreenActivity;

/** Joining a circle; here the plainest screen, showing what it is opened with ("circle_id"). */
public class CircleJoinActivity extends PlainScreenActivity {
}
