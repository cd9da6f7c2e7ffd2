/*
 * Stand-in of the room SDK's server entry, named by the room observer's server-list callback.
 */
package com.velmeren.room.entity;

public class ServiceInfo {
}
