/*
 * Maps internal VirtualKeyPrivate records to the public VirtualKey type field by field. convertAll
 * runs convert over a collection and drops entries that come back null, which happens only for
 * null inputs. Validity dates are wrapped in Joda DateTime only when present, so absent dates stay
 * unset on the output.
 */
package com.solraria.kaas.library.converter;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.library.external.VirtualKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;

@Singleton
public final class VirtualKeyConverter {

  @Inject public VirtualKeyConverter() {}

  /** Convert a collection of {@link VirtualKeyPrivate} values to {@link VirtualKey}, skipping nulls. */
  public List<VirtualKey> convertAll(Collection<VirtualKeyPrivate> virtualKeysPrivate) {
    List<VirtualKey> virtualKeys = new ArrayList<>();

    // A null collection throws NullPointerException at this loop; an empty one yields an empty
    // list.
    for (VirtualKeyPrivate virtualKeyPrivate : virtualKeysPrivate) {
      VirtualKey virtualKey = convert(virtualKeyPrivate);
      if (virtualKey != null) {
        virtualKeys.add(virtualKey);
      }
    }

    return virtualKeys;
  }

  /** Convert a {@link VirtualKeyPrivate} value to {@link VirtualKey}. */
  public VirtualKey convert(VirtualKeyPrivate virtualKeyPrivate) {
    // Stays null for a null input, which is how convertAll knows to skip the entry.
    VirtualKey virtualKey = null;

    if (virtualKeyPrivate != null) {
      virtualKey = new VirtualKey();

      virtualKey.setId(virtualKeyPrivate.getId());
      virtualKey.setActionsAllowedMask(virtualKeyPrivate.getClientDeviceActionsAllowed());
      virtualKey.setNumberOfActionsAllowed(
          virtualKeyPrivate.getClientDeviceNumberOfActionsAllowed());
      virtualKey.setBluetoothName(virtualKeyPrivate.getBluetoothName());
      // The public-key-online flag is exposed under the enable-user-authenticated name.
      virtualKey.setEnableUserAuthenticated(virtualKeyPrivate.isFlagClientDevicePublicKeyOnline());
      virtualKey.setSerialNumber(virtualKeyPrivate.getSerialNumber());
      // The shared device id becomes the public vehicle id.
      virtualKey.setVehicleId(virtualKeyPrivate.getSharedDeviceId());
      virtualKey.setSharedDeviceModuleType(virtualKeyPrivate.getSharedDeviceModuleType());

      // In Joda, new DateTime(null) means the current time, so this check keeps a missing date
      // from turning into "now".
      if (virtualKeyPrivate.getValidityEndDate() != null) {
        virtualKey.setValidityEndDate(new DateTime(virtualKeyPrivate.getValidityEndDate()));
      }

      if (virtualKeyPrivate.getValidityStartDate() != null) {
        virtualKey.setValidityStartDate(new DateTime(virtualKeyPrivate.getValidityStartDate()));
      }

      virtualKey.setVirtualKeyVersion(virtualKeyPrivate.getVirtualKeyVersion());
    }

    return virtualKey;
  }
}
