/*
 * Turns stored VirtualKeyEntity records back into VirtualKeyPrivate domain objects, the reverse of
 * VirtualKeyToEntityMapper. toVirtualKeys loops over a collection, passes each element to
 * toVirtualKey and drops null results. Fields are copied one to one, except the four dates, which
 * go from java.util.Date to Joda DateTime. The class keeps no state; its Parcelable side writes
 * nothing, and CREATOR returns a fresh instance.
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

import org.joda.time.DateTime;

@Singleton
public class EntityToVirtualKeyMapper implements Parcelable {

	public static final Creator<EntityToVirtualKeyMapper> CREATOR = new Creator<EntityToVirtualKeyMapper>() {
		@Override
		public EntityToVirtualKeyMapper createFromParcel(Parcel in) {
			return new EntityToVirtualKeyMapper((byte) 0);
		}

		@Override
		public EntityToVirtualKeyMapper[] newArray(int size) {
			return new EntityToVirtualKeyMapper[size];
		}
	};

	@Inject
	public EntityToVirtualKeyMapper() {
	}

	/**
	 * Returns a new list, which is empty for an empty input; a null collection throws
	 * NullPointerException from the for-each.
	 */
	public List<VirtualKeyPrivate> toVirtualKeys(Collection<VirtualKeyEntity> virtualKeyEntities) {
		final List<VirtualKeyPrivate> virtualKeyPrivateList = new ArrayList<>();
		VirtualKeyPrivate virtualKeyPrivate;
		for (final VirtualKeyEntity virtualKeyEntity : virtualKeyEntities) {
			virtualKeyPrivate = toVirtualKey(virtualKeyEntity);
			if (virtualKeyPrivate != null) {
				virtualKeyPrivateList.add(virtualKeyPrivate);
			}
		}
		return virtualKeyPrivateList;
	}

	/**
	 * A null entity gives null, which lets toVirtualKeys skip nulls with its single check.
	 */
	public VirtualKeyPrivate toVirtualKey(VirtualKeyEntity virtualKeyEntity) {
		VirtualKeyPrivate virtualKeyPrivate = null;
		if (virtualKeyEntity != null) {
			virtualKeyPrivate = new VirtualKeyPrivate();
			virtualKeyPrivate.setId(virtualKeyEntity.getId());
			virtualKeyPrivate.setClientDeviceActionsAllowed(virtualKeyEntity.getClientDeviceActionsAllowed());
			virtualKeyPrivate.setClientDeviceNumberOfActionsAllowed(virtualKeyEntity
					.getClientDeviceNumberOfActionsAllowed());
			virtualKeyPrivate.setBluetoothName(virtualKeyEntity.getBluetoothName());
			virtualKeyPrivate.setEcuMessageVersion(virtualKeyEntity.getEcuMessageVersion());
			virtualKeyPrivate.setFlagClientDevicePublicKeyOnline(virtualKeyEntity.getFlagClientDevicePublicKeyOnline());
			virtualKeyPrivate.setSerialNumber(virtualKeyEntity.getSerialNumber());
			virtualKeyPrivate.setSharedDeviceId(virtualKeyEntity.getSharedDeviceId());
			virtualKeyPrivate.setSharedDeviceModuleType(virtualKeyEntity.getSharedDeviceModuleType());
			virtualKeyPrivate.setSharedDevicePublicKey(virtualKeyEntity.getSharedDevicePublicKey());

			// Each date is converted only when present; when it is absent the setter is not
			// called, so the domain object keeps whatever value its constructor gave it. new
			// DateTime(Date) keeps the same instant in milliseconds and attaches the default time
			// zone.
			if (virtualKeyEntity.getValidityEndDate() != null) {
				virtualKeyPrivate.setValidityEndDate(new DateTime(virtualKeyEntity.getValidityEndDate()));
			}

			if (virtualKeyEntity.getValidityStartDate() != null) {
				virtualKeyPrivate.setValidityStartDate(new DateTime(virtualKeyEntity.getValidityStartDate()));
			}

			if (virtualKeyEntity.getIntervalEndDate() != null) {
				virtualKeyPrivate.setIntervalEndDate(new DateTime(virtualKeyEntity.getIntervalEndDate()));
			}

			if (virtualKeyEntity.getIntervalStartDate() != null) {
				virtualKeyPrivate.setIntervalStartDate(new DateTime(virtualKeyEntity.getIntervalStartDate()));
			}

			virtualKeyPrivate.setSignatureMiddleware(virtualKeyEntity.getSignatureMiddleware());
			virtualKeyPrivate.setVirtualKeyVersion(virtualKeyEntity.getVirtualKeyVersion());

			// Copied as is, so a slot stored as -1 by VirtualKeyToEntityMapper comes back as -1,
			// not null: a null slot in the domain key becomes -1 on the way in and stays -1 on the
			// way out.
			virtualKeyPrivate.setSlotId(virtualKeyEntity.getSlotId());
			virtualKeyPrivate.setDeviceFilterKey(virtualKeyEntity.getDeviceFilterKey());

			virtualKeyPrivate.setServiceUUID(virtualKeyEntity.getServiceUUID());
		}

		return virtualKeyPrivate;
	}

	// Used by CREATOR; the parcel carries no state
	public EntityToVirtualKeyMapper(byte ignored) {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
