/*
 * Stand-in of the room SDK's room configuration: the room's lines (course addresses), as the
 * stand-in server's room check lists them.
 */
package com.velmeren.room.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RoomConfig {

    private final List<CourseAddress> courseAddresses = new ArrayList<>();

    public List<CourseAddress> getCourseAddresses() {
        return courseAddresses;
    }

    /** One line of the room; two addresses with the same name are the same line. */
    public static class CourseAddress {
        private final String name;

        public CourseAddress(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CourseAddress && Objects.equals(name, ((CourseAddress) o).name);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(name);
        }
    }
}
