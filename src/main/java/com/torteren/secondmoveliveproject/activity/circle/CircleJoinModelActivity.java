package com.torteren.secondmoveliveproject.activity.circle;

import com.torteren.secondmoveliveproject.base.PlainScreenActivity;

/** How one joins a circle; here the plainest screen, showing the circle it is opened with ("data"). */
public class CircleJoinModelActivity extends PlainScreenActivity {
}
