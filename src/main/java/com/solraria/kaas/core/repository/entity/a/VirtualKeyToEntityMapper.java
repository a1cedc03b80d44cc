/*
 * Turns VirtualKeyPrivate domain objects into VirtualKeyEntity records for storage, the reverse of
 * EntityToVirtualKeyMapper. toEntities walks the collection, passes each element to the private
 * toVirtualKeyEntity and keeps only non-null results. Most fields copy straight across, but the
 * module type is stored as its string form, Joda dates become java.util.Date, and a missing slot
 * becomes -1. The Parcelable methods carry no data.
 */
package com.solraria.kaas.core.repository.entity.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VirtualKeyToEntityMapper implements Parcelable {

	public static final Creator<VirtualKeyToEntityMapper> CREATOR = new Creator<VirtualKeyToEntityMapper>() {
		@Override
		public VirtualKeyToEntityMapper createFromParcel(Parcel in) {
			return new VirtualKeyToEntityMapper((byte) 0);
		}

		@Override
		public VirtualKeyToEntityMapper[] newArray(int size) {
			return new VirtualKeyToEntityMapper[size];
		}
	};

	@Inject
	public VirtualKeyToEntityMapper() {
	}

	/**
	 * Result order follows iteration order. Null elements are skipped, an empty input gives an
	 * empty list, and a null collection throws NullPointerException from the for-each.
	 */
	public List<VirtualKeyEntity> toEntities(Collection<VirtualKeyPrivate> virtualKeyPrivateCollection) {
		final List<VirtualKeyEntity> virtualKeyEntityList = new ArrayList<>();
		VirtualKeyEntity virtualKeyEntity;
		for (VirtualKeyPrivate virtualKeyPrivate : virtualKeyPrivateCollection) {
			virtualKeyEntity = toVirtualKeyEntity(virtualKeyPrivate);
			if (virtualKeyEntity != null) {
				virtualKeyEntityList.add(virtualKeyEntity);
			}
		}
		return virtualKeyEntityList;
	}

	/**
	 * Returns null for null input, so toEntities can filter it out.
	 */
	private VirtualKeyEntity toVirtualKeyEntity(VirtualKeyPrivate virtualKeyPrivate) {
		VirtualKeyEntity virtualKeyEntity = null;
		if (virtualKeyPrivate != null) {
			virtualKeyEntity = new VirtualKeyEntity();

			virtualKeyEntity.setId(virtualKeyPrivate.getId());
			virtualKeyEntity.setClientDeviceActionsAllowed(virtualKeyPrivate.getClientDeviceActionsAllowed());
			virtualKeyEntity.setClientDeviceNumberOfActionsAllowed(virtualKeyPrivate
					.getClientDeviceNumberOfActionsAllowed());
			virtualKeyEntity.setBluetoothName(virtualKeyPrivate.getBluetoothName());
			virtualKeyEntity.setEcuMessageVersion(virtualKeyPrivate.getEcuMessageVersion());
			// The domain side exposes the flag through an is-prefixed getter, while the entity
			// setter pairs with getFlagClientDevicePublicKeyOnline.
			virtualKeyEntity.setFlagClientDevicePublicKeyOnline(virtualKeyPrivate.isFlagClientDevicePublicKeyOnline());
			virtualKeyEntity.setSerialNumber(virtualKeyPrivate.getSerialNumber());
			virtualKeyEntity.setSharedDeviceId(virtualKeyPrivate.getSharedDeviceId());
			// Requires a non-null module type, because toString is called on it directly; a null
			// here throws NullPointerException and aborts the whole toEntities call.
			virtualKeyEntity.setSharedDeviceModuleType(virtualKeyPrivate.getSharedDeviceModuleType().toString());
			virtualKeyEntity.setSharedDevicePublicKey(virtualKeyPrivate.getSharedDevicePublicKey());

			// toDate keeps the same millisecond instant and drops the time zone. A null date
			// leaves the entity field at its default of null.
			if (virtualKeyPrivate.getValidityEndDate() != null) {
				virtualKeyEntity.setValidityEndDate(virtualKeyPrivate.getValidityEndDate().toDate());
			}

			if (virtualKeyPrivate.getValidityStartDate() != null) {
				virtualKeyEntity.setValidityStartDate(virtualKeyPrivate.getValidityStartDate().toDate());
			}

			if (virtualKeyPrivate.getIntervalEndDate() != null) {
				virtualKeyEntity.setIntervalEndDate(virtualKeyPrivate.getIntervalEndDate().toDate());
			}

			if (virtualKeyPrivate.getIntervalStartDate() != null) {
				virtualKeyEntity.setIntervalStartDate(virtualKeyPrivate.getIntervalStartDate().toDate());
			}

			virtualKeyEntity.setSignatureMiddleware(virtualKeyPrivate.getSignatureMiddleware());
			virtualKeyEntity.setVirtualKeyVersion(virtualKeyPrivate.getVirtualKeyVersion());

			// A missing slot is stored as -1
			if (virtualKeyPrivate.getSlotId() != null) {
				// For example, a slot of 3 is stored as 3, and a null slot is stored as -1, which
				// EntityToVirtualKeyMapper returns unchanged as -1.
				virtualKeyEntity.setSlotId(virtualKeyPrivate.getSlotId());
			} else {
				virtualKeyEntity.setSlotId(-1);
			}

			virtualKeyEntity.setServiceUUID(virtualKeyPrivate.getServiceUUID());

			virtualKeyEntity.setDeviceFilterKey(virtualKeyPrivate.getDeviceFilterKey());
		}
		return virtualKeyEntity;
	}

	// Used by CREATOR; the parcel carries no state
	public VirtualKeyToEntityMapper(byte ignored) {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
