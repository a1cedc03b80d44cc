/*
 * Maps each hostname to a list of public-key pin strings, assembled through the nested Builder and
 * passed between Android components as a Parcel. The whole map is written and read back as a
 * single Serializable value.
 */
package com.solraria.kaas.core.repository;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CertificatePinner implements Parcelable {

  private final HashMap<String, List<String>> pins;

  public HashMap<String, List<String>> getPins() {
    return pins;
  }

  private CertificatePinner(HashMap<String, List<String>> pins) {
    super();
    this.pins = pins;
  }

  public CertificatePinner(Parcel in) {
    // Casts the serialized map back without a type check, relying on writeToParcel having written
    // a HashMap.
    pins = (HashMap<String, List<String>>) in.readSerializable();
  }

  public static class Builder {
    private final HashMap<String, List<String>> pins;

    public Builder() {
      pins = new HashMap<>();
    }

    /**
     * Looks up or creates the host's list and appends the key only if it is absent, e.g. adding
     * k1, k1, k2 for one host leaves [k1, k2]; returns the builder so calls can be chained.
     */
    public CertificatePinner.Builder add(String hostname, String publicKey) {
      List<String> hashes;
      if (pins.containsKey(hostname)) {
        hashes = pins.get(hostname);
      } else {
        hashes = new ArrayList<>();
      }
      if (!hashes.contains(publicKey)) {
        hashes.add(publicKey);
      }

      pins.put(hostname, hashes);

      return this;
    }

    public CertificatePinner build() {
      return new CertificatePinner(pins);
    }
  }

  public static final Creator<CertificatePinner> CREATOR = new Creator<CertificatePinner>() {
    @Override
    public CertificatePinner createFromParcel(Parcel in) {
      return new CertificatePinner(in);
    }

    @Override
    public CertificatePinner[] newArray(int size) {
      return new CertificatePinner[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeSerializable(pins);
  }
}
