package com.torteren.secondmoveliveproject.activity.circle;

import com.torteren.secondmoveliveproject.base.PlainScreenActivity;

/** Who may post in a circle; here the plainest screen, showing the circle it is opened with ("data"). */
public class CircleReleasePermissionsActivity extends PlainScreenActivity {
}
