/*
 * Copies the device id and encoded command of each stored ECU command into a JSON item.
 */
package com.solraria.kaas.core.repository.entity.a;

import com.solraria.kaas.core.repository.entity.EcuCommandEntity;
import com.solraria.kaas.core.repository.net.pojo.EcuCommandJson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/** Maps stored ECU command entities to the JSON items of an EcuCommandJsonRequest; nulls are dropped. */
public class EcuCommandEntityDataMapper {

    @Inject
    public EcuCommandEntityDataMapper() {
    }

    public EcuCommandJson transform(EcuCommandEntity entity) {
        if (entity == null) {
            return null;
        }
        EcuCommandJson json = new EcuCommandJson();
        json.setSharedDeviceId(entity.getSharedDeviceId());
        json.setEncodedCommand(entity.getEncodedCommand());
        return json;
    }

    /**
     * Keeps input order and skips null entries, e.g. [e1, null, e2] gives two items; a null
     * collection throws NullPointerException in the loop.
     */
    public List<EcuCommandJson> transform(Collection<EcuCommandEntity> entities) {
        List<EcuCommandJson> result = new ArrayList<>();
        for (EcuCommandEntity entity : entities) {
            EcuCommandJson json = transform(entity);
            if (json != null) {
                result.add(json);
            }
        }
        return result;
    }
}
