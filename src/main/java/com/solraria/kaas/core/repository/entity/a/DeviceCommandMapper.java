/*
 * Converts DeviceCommand objects into EcuMessagePrivate objects, either one at a time through the
 * static toEcuMessage or in bulk through the instance method toEcuMessages. The bulk method loops
 * over its input and skips null results. No state is kept, and the Parcelable methods write and
 * read nothing.
 */
package com.solraria.kaas.core.repository.entity.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.EcuMessagePrivate;
import com.solraria.kaas.core.repository.entity.DeviceCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeviceCommandMapper implements Parcelable {

	public static final Creator<DeviceCommandMapper> CREATOR = new Creator<DeviceCommandMapper>() {
		@Override
		public DeviceCommandMapper createFromParcel(Parcel in) {
			return new DeviceCommandMapper((byte) 0);
		}

		@Override
		public DeviceCommandMapper[] newArray(int size) {
			return new DeviceCommandMapper[size];
		}
	};

	@Inject
	public DeviceCommandMapper() {
	}

	/**
	 * A null command gives null. Otherwise the command id maps to id, the label to shared device
	 * id, the device id to serial number and the code to encoded message.
	 */
	public static EcuMessagePrivate toEcuMessage(DeviceCommand deviceCommand) {
		EcuMessagePrivate ecuMessage = null;
		if (deviceCommand != null) {
			ecuMessage = new EcuMessagePrivate();
			ecuMessage.setId(deviceCommand.getCommandId());
			ecuMessage.setSharedDeviceId(deviceCommand.getLabel());
			ecuMessage.setSerialNumber(deviceCommand.getDeviceId());
			ecuMessage.setEncodedMessage(deviceCommand.getCode());
		}
		return ecuMessage;
	}

	/**
	 * Output order follows the collection's iteration order; for example, three commands of which
	 * one is null yield a two-element list.
	 */
	public List<EcuMessagePrivate> toEcuMessages(Collection<DeviceCommand> ecuMessagePrivateCollection) {
		final List<EcuMessagePrivate> ecuMessagePrivateList = new ArrayList<>();
		EcuMessagePrivate ecuMessagePrivate;
		for (final DeviceCommand virtualKeyEntity : ecuMessagePrivateCollection) {
			ecuMessagePrivate = toEcuMessage(virtualKeyEntity);
			if (ecuMessagePrivate != null) {
				ecuMessagePrivateList.add(ecuMessagePrivate);
			}
		}
		return ecuMessagePrivateList;
	}

	// Used by CREATOR; the parcel carries no state
	public DeviceCommandMapper(byte ignored) {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}
}
