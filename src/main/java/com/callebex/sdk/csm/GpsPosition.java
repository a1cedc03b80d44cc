package com.callebex.sdk.csm;

import com.callebex.sdk.core.converter.TypeConverter;

import java.util.Arrays;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Retrieve a GPS synthesis position.
 */
public class GpsPosition {

    /**
     * Layout: longitude in bytes 0 to 3, latitude in bytes 4 to 7, capture time in seconds in
     * bytes 8 to 11. An all-zero block means no position.
     */
    private final static byte[] EMPTY_GPS = new byte[] {0,0,0,0,0,0,0,0,0,0,0,0};

    private Float longitude;
    private Float latitude;
    private DateTime captureDate;

    public GpsPosition(byte[] gpsData) {
        this.parseGpsData(gpsData);
    }

    private void parseGpsData(byte[] gpsData) {

        // Null, shorter than 8 bytes or all-zero data gives 0/0 coordinates and a null capture date.
        if (gpsData != null && gpsData.length >= 8 && !Arrays.equals(gpsData, EMPTY_GPS)) {
            // Coordinates are IEEE-754 float bits stored as ints. Note that latitude comes from
            // the second 4 bytes.
            this.latitude = Float.intBitsToFloat(
                    TypeConverter.byteArrayToInt(
                            Arrays.copyOfRange(gpsData, 4, 8)
                    )
            );
            this.longitude = Float.intBitsToFloat(
                    TypeConverter.byteArrayToInt(
                            Arrays.copyOfRange(gpsData, 0, 4)
                    )
            );
            // Seconds become milliseconds. The 1000L keeps the product a long; for example,
            // 1,700,000,000 s times 1000 would overflow an int.
            this.captureDate = new DateTime(
                    TypeConverter.byteArrayToInt(
                            Arrays.copyOfRange(gpsData, 8, 12)
                    ) * 1000L,
                    DateTimeZone.UTC
            );
        } else {
            // The no-data case keeps coordinates non-null at 0. Only captureDate becomes null.
            this.longitude = 00f;
            this.latitude = 00f;
            this.captureDate = null;
        }

    }

    /**
     * Retrieve GPS position capture date.
     * Null when no GPS data was received.
     * @return Date of the gps capture
     */
    public DateTime getCaptureDate() {
        return captureDate;
    }

    /**
     * Get Latitude of last device location.
     *
     * @return Latitude in degrees decimal
     */
    public Float getLatitude() {
        return latitude;
    }

    /**
     * Get Longitude of last device location.
     *
     * @return Longitude in degrees decimal
     */
    public Float getLongitude() {
        return longitude;
    }

    public void setCaptureDate(DateTime captureDate) {
        this.captureDate = captureDate;
    }

    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Float longitude) {
        this.longitude = longitude;
    }

}
