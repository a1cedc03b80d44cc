/*
 * Produces the same {"ecuCommands": [...]} body as EcuCommandJsonRequest, through the same steps.
 * A Builder maps command entities with EcuCommandEntityDataMapper, and build() passes the
 * resulting list to the private constructor.
 */
package com.solraria.kaas.core.repository.net.request;

import androidx.annotation.Keep;

import com.solraria.kaas.core.repository.entity.a.EcuCommandEntityDataMapper;
import com.solraria.kaas.core.repository.entity.EcuCommandEntity;
import com.solraria.kaas.core.repository.net.pojo.EcuCommandJson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EcuCommandRequest {
    @Keep
    @SerializedName("ecuCommands")
    private final List<EcuCommandJson> ecuCommands;


    private EcuCommandRequest(Builder builder) {
        this.ecuCommands = builder.ecuCommands;
    }

    public static class Builder {
        //Required parameters
        private final List<EcuCommandJson> ecuCommands;
        private EcuCommandEntityDataMapper ecuCommandEntityDataMapper;

        public Builder(List<EcuCommandEntity> ecuCommandEntities) {
            ecuCommandEntityDataMapper = new EcuCommandEntityDataMapper();
            // Copying into a new ArrayList detaches the request from the collection the mapper
            // returned. A null return from transform makes that copy throw NullPointerException.
            this.ecuCommands = new ArrayList<>(ecuCommandEntityDataMapper.transform(ecuCommandEntities));
        }

        public EcuCommandRequest build() {
            return new EcuCommandRequest(this);
        }

    }
}
