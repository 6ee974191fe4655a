/*
 * Holds four room types: a room's detail, a user as a room sees them, the message body sent
 * through the room's IM group, and the extra data in a user's signature. All fields are mutable,
 * with null or 0 defaults, so an absent value reads null or 0.
 */
package com.torteren.secondmoveliveproject.bean

/** A room's detail, as the backend answers it. */
class VoiceRoomDataBean {
    var data: DataBean? = null

    class DataBean {
        var roombeiimg: String? = null
        var pic: String? = null
        var roomname: String? = null
        var roomcode: String? = null
        var onlinenum = 0
        var roomnotice: String? = null
        /** How many seats the room has. */
        var wheatnum = 0
        /** The IM group of the room the user opened before this one. */
        var lastroomtxcode = 0
    }
}

/** A user as a room sees them. */
class RoomUserDataBean {
    var data: DataBean? = null

    class DataBean {
        var id = 0
        var nick: String? = null
        var tengxuncode: String? = null
        /** 1 not followed, 2 followed. */
        var guanzhuState = 0
        /** 1 may speak, 2 muted in the room. */
        var isjinyan = 0
        /** 0: may not be put out of the room (大帝 level). */
        var kickOut = 0
        /** The user's role in the room: 1 its owner, 2 an admin (these may not be put out), 0 others. */
        var roomrole = 0
    }
}

/** A room message, sent as JSON through the room's IM group. */
class RoomMessageDataBean {
    class MessageDataBean {
        var message: String? = null
        var pic: String? = null
        var userid: String? = null
        /**
         * Compared with the TYPE_ values below; maiId is a string even when it names a seat, so it
         * needs parsing to be used as a number.
         */
        var messageType = 0
        var name: String? = null
        var TXuserId: String? = null
        /** Type 3: the seat asked for; type 15: the mute state set. */
        var maiId: String? = null
        var sex: String? = null
    }

    /**
     * Named values for messageType; other types, such as the 15 named on maiId, are plain numbers
     * here.
     */
    companion object {
        const val TYPE_EMOJI = 2
        const val TYPE_APPLY_SEAT = 3
    }
}

/** What a user's IM signature carries, as JSON. */
class UserDefinedSignatureBean {
    var charmNum = 0
    var headWear: String? = null
    var headHalo: String? = null
    var nobleid = 0
}
