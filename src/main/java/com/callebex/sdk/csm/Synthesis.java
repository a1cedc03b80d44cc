/*
 * Decodes a hex-encoded vehicle state frame into typed fields and holds them for callers. The
 * constructor and setRawSynthesis both run createFromRawString, which first checks an XOR checksum
 * against the first byte. It then slices fixed two-character positions into mileage, energy,
 * timestamp, flag and unit values, and maps all-ones fields to -1. Its boolean result becomes
 * isSynthesisValid, and on a mismatch it returns before touching any other field. The other
 * setters overwrite one field each, without reparsing and without changing the raw string.
 */
package com.callebex.sdk.csm;

import org.joda.time.DateTime;

/**
 * <p>Contains all the information of the vehicle "state".</p>
 */
public class Synthesis {

	private static final int UNAVAILABLE_VALUE = -1;
	/**
	 * 16777215 is 0xFFFFFF, the all-ones value of the six-hex-digit mileage fields; 127 is 0x7F,
	 * the all-ones value of the seven-bit energy and fraction fields. Both are turned into -1 or 0
	 * further down.
	 */
	private static final int MAX_MILEAGE_VALUE = 16777215;
	private static final int MAX_FUEL_VALUE = 127;

	/**
	 * Stored before parsing, so getRawSynthesis returns the input even when the checksum did not
	 * match.
	 */
	private String rawSynthesis;

	private int activeDtcErrorCode;
	private float batteryVoltage;
	private boolean connectedToLoader;
	private float mileageCurrent;
	private DateTime date;
	private DistanceType distanceType;
	private float energyCurrent;
	private int energyStart;
	private EnergyType energyType;
	private int mileageStart;
	private OdometerUnit odometerUnit;
	private FuelUnit fuelUnit;
	private boolean doorsLocked;
	private boolean engineRunning;
	private boolean malfunctionIndicatorLamp;
	private long timestamp;
	private int synthesisVersion;
	/**
	 * False when the checksum failed. The decoded fields then keep their previous values, which
	 * for a freshly constructed object means zero, false or null.
	 */
	private boolean isSynthesisValid;

	/**
	 * Parses a raw vehicle state frame.
	 *
	 * @param rawSynthesis stringified vehicle state
	 */
	public Synthesis(String rawSynthesis) {
		this.rawSynthesis = rawSynthesis;
		this.isSynthesisValid = createFromRawString(rawSynthesis);
	}

	/**
	 * Needs an even number of at least 40 hex characters (20 bytes). Shorter or odd-length input
	 * makes substring throw StringIndexOutOfBoundsException, a non-hex pair makes valueOf throw
	 * NumberFormatException, and null throws NullPointerException at length().
	 */
	private boolean createFromRawString(String rawData) {

		int calculatedChecksum = 0;
		// XORs every byte after the first, to the end of the string. For example, bytes 07 01 02
		// 04 give 0x01^0x02^0x04 = 0x07, which matches the leading 07, so the frame is accepted.
		for (int i = 2; i < rawData.length(); i += 2) {
			calculatedChecksum ^= Integer.valueOf(rawData.substring(i, i + 2), 16);
		}

		int excpectedChecksum = calculatedChecksum & 0xFF;
		if (!Integer.valueOf(excpectedChecksum).equals(Integer.valueOf(rawData.substring(0, 2), 16))) {
			return false;
		}

		// Bytes 1-3 hold the whole current mileage. Byte 4 packs the energy type in bit 7 and the
		// whole current energy in bits 0-6, so 0x95 gives type 1 and energy 21.
		int mileageC = Integer.valueOf(rawData.substring(2, 8), 16);
		energyType = EnergyType.valueOf((Integer.valueOf(rawData.substring(8, 10), 16) >> 7) & 0xFF);
		int energyC = Integer.valueOf(rawData.substring(8, 10), 16) & 0x7F;
		mileageStart = Integer.valueOf(rawData.substring(10, 16), 16);

		// Byte 8 splits the same way as byte 4: bit 7 selects the distance type and bits 0-6 hold
		// the starting energy.
		distanceType = DistanceType.valueOf((Integer.valueOf(rawData.substring(16, 18), 16) >> 7) & 0xFF);
		energyStart = Integer.valueOf(rawData.substring(16, 18), 16) & 0x7F;

		// Bytes 9-12 are an unsigned 32-bit count of seconds. Long.valueOf is needed because
		// Integer.valueOf throws on values above 0x7FFFFFFF, and the all-ones value becomes -1.
		timestamp = Long.valueOf(rawData.substring(18, 26), 16);
		if (timestamp == 0xFFFFFFFFL) {
			timestamp = -1;
		}
		// Byte 13 packs the fuel unit in bits 5-7 and flags in bit 4 (doors), bit 3 (engine), bit
		// 2 (loader) and bit 0 (lamp). For example, 0x38 gives fuel unit 1 with doors locked and
		// engine running.
		fuelUnit = FuelUnit.valueOf((Integer.valueOf(rawData.substring(26, 28), 16) & (~0x1F)) >> 5);
		doorsLocked = (Integer.valueOf(rawData.substring(26, 28), 16).byteValue() & 0x10) >> 4 == 1;
		engineRunning = (Integer.valueOf(rawData.substring(26, 28), 16).byteValue() & 0x08) >> 3 == 1;
		connectedToLoader = (Integer.valueOf(rawData.substring(26, 28), 16).byteValue() & 0x04) != 0;
		malfunctionIndicatorLamp = (Integer.valueOf(rawData.substring(26, 28), 16) & 0x01) != 0;


		// The low seven bits of byte 14 are the energy fraction digits. Byte 15 counts tenths of a
		// volt, so 0x7E (126) becomes 12.6.
		int energyDecimal = Integer.valueOf(rawData.substring(28, 30), 16) & 0x7F;
		batteryVoltage = (float) (Integer.valueOf(rawData.substring(30, 32), 16) / 10.0);

		activeDtcErrorCode = Integer.valueOf(rawData.substring(32, 34), 16);
		synthesisVersion = Integer.valueOf(rawData.substring(34, 36), 16);

		// The low seven bits of byte 18 are the mileage fraction digits, and bits 4-5 of byte 19
		// select one of four odometer units.
		int mileageDecimal = Integer.valueOf(rawData.substring(36, 38), 16) & 0x7F;
		odometerUnit = OdometerUnit.valueOf((Integer.valueOf(rawData.substring(38, 40), 16) >> 4) & 0x03);

		// An all-ones fraction is read as zero, so it never shows up as .127 in the floats built
		// below.
		if (energyDecimal == MAX_FUEL_VALUE) {
			energyDecimal = 0;
		}
		if (mileageDecimal == MAX_FUEL_VALUE) {
			mileageDecimal = 0;
		}

		// The fraction is appended as decimal digits: whole 500 with fraction 3 gives 500.3, and
		// with fraction 45 gives 500.45.
		mileageCurrent = Float.valueOf(mileageC + "." + mileageDecimal);
		energyCurrent = Float.valueOf(energyC + "." + energyDecimal);

		// With no timestamp the date falls back to the current time; otherwise seconds are
		// multiplied by 1000 to the milliseconds DateTime takes.
		date = timestamp == -1 ? new DateTime() : new DateTime(timestamp * 1000);

		// These checks run after the floats are built so that they override them: a whole mileage
		// of 0xFFFFFF yields -1 whatever the fraction was.
		if (mileageC == MAX_MILEAGE_VALUE) {
			mileageCurrent = -1;
		}
		if (mileageStart == MAX_MILEAGE_VALUE) {
			mileageStart = -1;
		}

		if (energyC == MAX_FUEL_VALUE) {
			energyCurrent = -1;
		}
		if (energyStart == MAX_FUEL_VALUE) {
			energyStart = -1;
		}

		return true;
	}

	public int getActiveDtcErrorCode() {
		return activeDtcErrorCode;
	}

	public float getBatteryVoltage() {
		return batteryVoltage;
	}

	public DateTime getDate() {
		return date;
	}

	public DistanceType getDistanceType() {
		return distanceType;
	}

	public float getEnergyCurrent() {
		return energyCurrent;
	}

	public int getEnergyStart() {
		return energyStart;
	}

	public EnergyType getEnergyType() {
		return energyType;
	}

	public FuelUnit getFuelUnit() {
		return fuelUnit;
	}

	public float getMileageCurrent() {
		return mileageCurrent;
	}

	public int getMileageStart() {
		return mileageStart;
	}

	public OdometerUnit getOdometerUnit() {
		return odometerUnit;
	}

	public String getRawSynthesis() {
		return rawSynthesis;
	}

	public int getSynthesisVersion() {
		return synthesisVersion;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public boolean isConnectedToLoader() {
		return connectedToLoader;
	}

	public boolean isDoorsLocked() {
		return doorsLocked;
	}

	public boolean isEngineRunning() {
		return engineRunning;
	}

	public boolean isMalfunctionIndicatorLamp() {
		return malfunctionIndicatorLamp;
	}

	public boolean isSynthesisValid() {
		return isSynthesisValid;
	}

	public void setActiveDtcErrorCode(int activeDtcErrorCode) {
		this.activeDtcErrorCode = activeDtcErrorCode;
	}

	public void setBatteryVoltage(float batteryVoltage) {
		this.batteryVoltage = batteryVoltage;
	}

	public void setConnectedToLoader(boolean connectedToLoader) {
		this.connectedToLoader = connectedToLoader;
	}

	public void setDate(DateTime date) {
		this.date = date;
	}

	public void setDistanceType(DistanceType distanceType) {
		this.distanceType = distanceType;
	}

	public void setDoorsLocked(boolean doorsLocked) {
		this.doorsLocked = doorsLocked;
	}

	public void setEnergyCurrent(float energyCurrent) {
		this.energyCurrent = energyCurrent;
	}

	public void setEnergyStart(int energyStart) {
		this.energyStart = energyStart;
	}

	public void setEnergyType(EnergyType energyType) {
		this.energyType = energyType;
	}

	public void setEngineRunning(boolean engineRunning) {
		this.engineRunning = engineRunning;
	}

	public void setFuelUnit(FuelUnit fuelUnit) {
		this.fuelUnit = fuelUnit;
	}

	public void setMalfunctionIndicatorLamp(boolean malfunctionIndicatorLamp) {
		this.malfunctionIndicatorLamp = malfunctionIndicatorLamp;
	}

	public void setMileageCurrent(float mileageCurrent) {
		this.mileageCurrent = mileageCurrent;
	}

	public void setMileageStart(int mileageStart) {
		this.mileageStart = mileageStart;
	}

	public void setOdometerUnit(OdometerUnit odometerUnit) {
		this.odometerUnit = odometerUnit;
	}

	public void setRawSynthesis(String rawSynthesis) {
		this.rawSynthesis = rawSynthesis;
		// Reparses at once and replaces the validity flag; if the new string fails the checksum,
		// the values decoded from the earlier string remain.
		this.isSynthesisValid = createFromRawString(rawSynthesis);
	}

	public void setSynthesisValid(boolean isSynthesisValid) {
		this.isSynthesisValid = isSynthesisValid;
	}

	public void setSynthesisVersion(int synthesisVersion) {
		this.synthesisVersion = synthesisVersion;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
