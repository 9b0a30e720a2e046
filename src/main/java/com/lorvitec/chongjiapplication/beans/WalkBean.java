/*
 * Serializable data holder for one walk record: start and end times, distance, address, photo and
 * pet lists, route points and typed play records. Lombok generates the accessors, equals,
 * hashCode, toString and both constructors.
 */
package com.lorvitec.chongjiapplication.beans;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class WalkBean implements Serializable {

    private long startTime;
    private long endTime;
    private int distance;
    private String address;
    private List<String> photoList;
    private List<String> petList;
    private List<LocationsBean> locations;
    private List<PlayRecordsBean> playRecords;


    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class LocationsBean implements Serializable {

        private double lat;
        private double lng;
    }

    /**
     * Holds the same coordinate pair as LocationsBean plus a type string.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class PlayRecordsBean implements Serializable {

        private double lat;
        private double lng;
        private String type;
    }
}
