/*
 * Persists one virtual key as an ActiveAndroid row in the Keys table, with scheduled and actual
 * validity dates, a mileage limit, two argument strings and enabled/used flags. It references its
 * Vehicle and a single VirtualKey through foreign-key columns that cascade on delete and update.
 * getVirtualKeys instead queries the VirtualKey rows whose Key column refers back to this key.
 * Every other member only reads or writes one field.
 */
package com.callebex.sdk.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;
import java.util.List;

/**
 * <p>"Virtual key" representation, containing information about the validity of the key.</p>
 *
 * <p>A <code>Key</code> can contain more than one <code>Virtual Key</code></p>
 *
 * @see VirtualKey
 */
@Table(name = "Keys", id = "_id")
public class Key extends Model {
	/**
	 * OtaId must be unique. A duplicate on insert or update triggers the ROLLBACK conflict action,
	 * which makes SQLite abort and roll back the surrounding transaction.
	 */
	@Column(name = "OtaId", unique = true, onUniqueConflict = Column.ConflictAction.ROLLBACK)
	private Long otaId;

	@Column(name = "ExtId")
	private String extId;

	@Column(name = "StartDateScheduled")
	private Date startDateScheduled;

	@Column(name = "EndDateScheduled")
	private Date endDateScheduled;

	@Column(name = "MileageLimit")
	private int mileageLimit;

	@Column(name = "StartDateReal")
	private Date startDateReal;

	@Column(name = "EndDateReal")
	private Date endDateReal;

	@Column(name = "keyArgs")
	private String keyArgs;

	@Column(name = "keySensitiveArgs")
	private String keySensitiveArgs;

	/**
	 * Deleting or updating the referenced Vehicle row cascades to this key row.
	 */
	@Column(name = "Vehicle", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
	private Vehicle vehicle;

	/**
	 * Both flags start false for a newly created key until they are set.
	 */
	@Column(name = "Enabled")
	private boolean enabled = false;

	@Column(name = "Used")
	private boolean used = false;

	/**
	 * Stored under the column name Token. It cascades like Vehicle when the referenced VirtualKey
	 * row is deleted or updated.
	 */
	@Column(name = "Token", onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
	private VirtualKey virtualKey;

	public Date getEndDateReal() {
		return endDateReal;
	}

	public Date getEndDateScheduled() {
		return endDateScheduled;
	}

	public String getExtId() {
		return extId;
	}

	public String getKeyArgs() {
		return keyArgs;
	}

	public String getKeySensitiveArgs() {
		return keySensitiveArgs;
	}

	public int getMileageLimit() {
		return mileageLimit;
	}

	public Long getOtaId() {
		return otaId;
	}

	public Date getStartDateReal() {
		return startDateReal;
	}

	public Date getStartDateScheduled() {
		return startDateScheduled;
	}

	public Vehicle getVehicle() {
		return vehicle;
	}

	/**
	 * <p>Returns a <code>VirtualKey</code> associated with the current <code>Key</code></p>
	 *
	 * @return <code>VirtualKey</code> object
	 * @see VirtualKey
	 */
	public VirtualKey getVirtualKey() {
		return virtualKey;
	}

	/**
	 * <p>Returns all the <code>VirtualKey</code> entries associated with the current <code>Key</code> in the database.
	 * A <code>Key</code> can contain none or more than one <code>VirtualKey</code></p>
	 *
	 * @return <code>List</code> of <code>VirtualKey</code> objects.
	 * @see VirtualKey
	 */
	public List<VirtualKey> getVirtualKeys() {
		// Runs a database query on each call, so it can return several rows or none. It does not
		// read the single virtualKey field above.
		return getMany(VirtualKey.class, "Key");
	}

	public boolean isStarted() {
		// A key counts as started once an actual start date is set, regardless of the enabled or
		// used flags.
		return startDateReal != null;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isUsed() {
		return used;
	}


	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setEndDateReal(Date endDateReal) {
		this.endDateReal = endDateReal;
	}

	public void setEndDateScheduled(Date endDateScheduled) {
		this.endDateScheduled = endDateScheduled;
	}

	public void setExtId(String extId) {
		this.extId = extId;
	}

	public void setKeyArgs(String keyArgs) {
		this.keyArgs = keyArgs;
	}

	public void setKeySensitiveArgs(String keySensitiveArgs) {
		this.keySensitiveArgs = keySensitiveArgs;
	}

	/**
	 * This Integer overload unboxes its argument, so passing null throws NullPointerException; the
	 * int overload at the end takes primitives.
	 */
	public void setMileageLimit(Integer mileageLimit) {
		this.mileageLimit = mileageLimit;
	}

	public void setOtaId(Long otaId) {
		this.otaId = otaId;
	}

	public void setStartDateReal(Date startDateReal) {
		this.startDateReal = startDateReal;
	}

	public void setStartDateScheduled(Date startDateScheduled) {
		this.startDateScheduled = startDateScheduled;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}

	public void setVehicle(Vehicle vehicle) {
		this.vehicle = vehicle;
	}

	public void setVirtualKey(VirtualKey virtualKey) {
		this.virtualKey = virtualKey;
	}

	public void setMileageLimit(int mileageLimit) {
		this.mileageLimit = mileageLimit;
	}
}
