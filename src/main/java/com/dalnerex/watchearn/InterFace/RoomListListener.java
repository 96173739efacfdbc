/*
 * Callback for a room list; List is a type parameter here, not java.util.List.
 */
package com.dalnerex.watchearn.InterFace;

public interface RoomListListener<List> {
    void getRoomList(List response);
}
