/*
 * Holds the data of a booking status change as public fields for Gson, which by default uses each
 * field's name as its JSON key, so the snake_case names are the keys on the wire; Gson also
 * includes private non-static, non-transient fields such as device_id and readyToSend.
 */
package com.briraren.app.core.model;

import com.google.gson.annotations.Expose;
import com.briraren.app.core.model.server.Damage;
import com.briraren.app.core.model.server.EndPosition;
import com.briraren.app.core.model.server.VehicleLocation;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Request sent to change the status of a booking.
 */
@Deprecated
public class BookingChangeStatusRequestLegacy {

	public static final String STAGE_CHECKIN = "checkin";
	public static final String STAGE_CHECKOUT = "checkout";
	public static final String STAGE_IN_RENTAL = "in-rental";
	public static final String STATUS_ACCIDENT_IN_RENTAL = "accident-in-rental";
	private static final String STATUS_STARTED = "started";
	private static final String STATUS_WARRANTY_HELD = "warranty_held";

	public String status;
	public String mileage;
	public String support_case_number;
	public String booking_id;
	public VehicleLocation vehicle_position_details;
	public EndPosition end_position;
	public String damages_infos;
	public Map<String, Object> damages;
	/**
	 * Json.createGson does not call excludeFieldsWithoutExposeAnnotation, so with that Gson this
	 * annotation has no effect and damagesList is still serialized.
	 */
	@Expose(deserialize = false, serialize = false)
	public List<Damage> damagesList;
	public String accident_description;
	public List<String> accident_types;
	public String incident_type;
	public String energy;
	public Boolean isConnectedToVehicle;
	public DateTime event_at;

	private String device_id;

	private boolean readyToSend;

}
