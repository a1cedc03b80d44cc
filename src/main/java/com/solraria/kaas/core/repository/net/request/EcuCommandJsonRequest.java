/*
 * Wraps outgoing commands as the JSON body {"ecuCommands": [...]}. The Builder turns command
 * entities into EcuCommandJson items with EcuCommandEntityDataMapper, and build() hands that list
 * to the private constructor.
 */
package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.entity.a.EcuCommandEntityDataMapper;
import com.solraria.kaas.core.repository.entity.EcuCommandEntity;
import com.solraria.kaas.core.repository.net.pojo.EcuCommandJson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EcuCommandJsonRequest {
    @Keep
    @SerializedName("ecuCommands")
    private final List<EcuCommandJson> ecuCommands;


    private EcuCommandJsonRequest(Builder builder) {
        // The request keeps the Builder's list itself, so requests built from one Builder share
        // the same list.
        this.ecuCommands = builder.ecuCommands;
    }

    public static class Builder {
        //Required parameters
        private final List<EcuCommandJson> ecuCommands;
        private EcuCommandEntityDataMapper ecuCommandEntityDataMapper;

        /**
         * The mapper's result is copied into a new ArrayList. If transform returned null, that
         * copy constructor would throw NullPointerException while the Builder is being created.
         */
        public Builder(List<EcuCommandEntity> ecuCommandEntities) {
            ecuCommandEntityDataMapper = new EcuCommandEntityDataMapper();
            this.ecuCommands = new ArrayList<>(ecuCommandEntityDataMapper.transform(ecuCommandEntities));
        }

        public EcuCommandJsonRequest build() {
            return new EcuCommandJsonRequest(this);
        }

    }
}
