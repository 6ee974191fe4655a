/*
 * Leaves a mic seat from the seat popup. If needed, it falls back to writing an empty SeatState
 * for that index into the Tencent IM group attributes and then leaving again. The seat index is
 * fixed when the listener is built, and micSeats supplies the occupied and mute flags.
 * voiceRoomManager makes the seat calls, and V2TIMManager's group manager writes the attributes
 * for the group activity.tengxunCode. Every call is asynchronous and the leave results are
 * ignored, so the user never hears about success. Only a failed attribute write shows a toast.
 */
package com.torteren.secondmoveliveproject.activity;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.VoiceRoomManager;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.bean.SeatState;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.core.impl.attribute.SeatAttributeEncoder;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.bean.MicSeat;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.HashMap;

/**
 * Click handler for leaving a seat from the seat popup. It has three paths: seat occupied, 20-seat
 * room, or any other room.
 */
final class VoiceRoomClearSeatClickListener implements android.view.View.OnClickListener {
    final VoiceRoomMasterActivity activity;
    /**
     * This index is used both to look up micSeats and as the seat number passed to leaveSeat and
     * SeatAttributeEncoder.
     */
    final int seatIndex;

    VoiceRoomClearSeatClickListener(VoiceRoomMasterActivity activity, int i) {
        this.activity = activity;
        this.seatIndex = i;
    }

    @Override
    public final void onClick(View view) {
        // An occupied seat returns here, so the popup stays open. Only the other two paths reach
        // the dismiss at the end.
        if (activity.micSeats.get(seatIndex).isUsed) {
            ToastUtils.showShort("该麦位已被占用！");
            return;
        } else if (activity.seatCount == 20) {
            activity.voiceRoomManager.queryRoomSeats(new VoiceRoomManager.OnResultListener() {
                @Override
                public final void onResult(int i, String str) {
                    // If the seat query succeeds, the seat is left directly. If it fails, the seat
                    // is first cleared in the group attributes and then left.
                    if (i == 0) {
                        // The listener is empty, so the leave result is never checked and a
                        // failure here ends silently.
                        activity.voiceRoomManager.leaveSeat(seatIndex, new VoiceRoomManager.OnResultListener() {
                            @Override
                            public final void onResult(int i, String str) {
                            }
                        });
                        return;
                    }
                    // micSeats is read when the callback runs, so the mute flag reflects the seat
                    // at that moment, not at click time.
                    MicSeat micSeat = activity.micSeats.get(seatIndex);
                    // Clear the seat in the group attributes (keeping its mute state), then leave it
                    SeatState seatState = new SeatState();
                    seatState.status = SeatState.EMPTY;
                    seatState.mute = micSeat.isMute;
                    // Status EMPTY and an empty user together describe a free seat, and copying
                    // mute means that clearing the seat does not change its mute state.
                    seatState.user = "";
                    // encode builds the attribute map for this single seat index from the state
                    // above.
                    HashMap<String, String> encode = SeatAttributeEncoder.encode(seatIndex, seatState);
                    // leaveSeat is retried only from onSuccess, so a failed write ends with a
                    // toast and no second leave.
                    V2TIMManager.getGroupManager().setGroupAttributes(activity.tengxunCode, encode, new V2TIMCallback() {
                        @Override
                        public final void onError(int i, String str) {
                            ToastUtils.showShort("清空麦位失败！");
                        }

                        @Override
                        public final void onSuccess() {
                            activity.voiceRoomManager.leaveSeat(seatIndex, new VoiceRoomManager.OnResultListener() {
                                @Override
                                public final void onResult(int i, String str) {
                                }
                            });
                        }
                    });
                }
            });
        } else {
            // The first leaveSeat is tried directly. Only a non-zero result triggers the attribute
            // rewrite and a second leaveSeat.
            activity.voiceRoomManager.leaveSeat(seatIndex, new VoiceRoomManager.OnResultListener() {
                @Override
                public final void onResult(int i, String str) {
                    // A zero code means the leave worked, and nothing further is done.
                    if (i != 0) {
                        // Clear the seat in the group attributes (keeping its mute state), then retry
                        MicSeat micSeat = activity.micSeats.get(seatIndex);
                        SeatState seatState = new SeatState();
                        seatState.status = SeatState.EMPTY;
                        seatState.mute = micSeat.isMute;
                        seatState.user = "";
                        HashMap<String, String> encode = SeatAttributeEncoder.encode(seatIndex, seatState);
                        V2TIMManager.getGroupManager().setGroupAttributes(activity.tengxunCode, encode, new V2TIMCallback() {
                            @Override
                            public final void onError(int i, String str) {
                                ToastUtils.showShort("清空麦位失败！");
                            }

                            @Override
                            public final void onSuccess() {
                                // The result of the retry is ignored too, and there is no further
                                // fallback after it.
                                activity.voiceRoomManager.leaveSeat(seatIndex, new VoiceRoomManager.OnResultListener() {
                                    @Override
                                    public final void onResult(int i, String str) {
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
        // This runs as soon as the async calls are issued, so the popup closes before any leave or
        // attribute result arrives.
        activity.popupWindow.dismiss();
    }
}
