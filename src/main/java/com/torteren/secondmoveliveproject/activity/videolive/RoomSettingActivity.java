/*
 * Opened with the extras identity and userRoomId, and all behaviour comes from
 * PlainScreenActivity.
 */
package com.torteren.secondmoveliveproject.activity.videolive;

import com.torteren.secondmoveliveproject.base.PlainScreenActivity;

public class RoomSettingActivity extends PlainScreenActivity {
}
