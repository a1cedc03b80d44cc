// Stand-in for the unserved moshi-gson-interop library: which of the two serialises a type.
package com.slack.moshi.interop.gson;

public enum Serializer {
    MOSHI, GSON
}
