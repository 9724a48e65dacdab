package com.dratera.biubiuclubchat.data.model

/**
 * The task nearest to a moved user in [RoomEvent.UserMoved]. No caller reads its fields, so it
 * holds none.
 */
class NearestTaskModel
