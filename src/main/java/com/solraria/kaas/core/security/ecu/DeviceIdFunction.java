/*
 * RxJava Function that routes each input to one of three static helpers, chosen by a kind fixed at
 * construction, and passes along the stored owner and boolean flag.
 */
package com.solraria.kaas.core.security.ecu;

import com.solraria.kaas.core.repository.data.VirtualKeyDataRepository;
import com.solraria.kaas.core.repository.data.entity.VirtualKeyEntity;
import com.solraria.kaas.core.security.ecu.keystore.StoredKeyPair;

import io.reactivex.functions.Function;

public final class DeviceIdFunction implements Function {
    public final boolean flag;
    public final Object owner;
    public final int kind;

    public DeviceIdFunction(int kind, Object owner, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final Object apply(Object obj) {
        // Kinds 0 and 1 cast owner to EcuKeypairManager and the input to StoredKeyPair; every
        // other kind casts owner to String and the input to VirtualKeyEntity, so a wrong pairing
        // fails only when apply runs.
        switch (this.kind) {
            case 0:
                return EcuKeypairManager.loadKeyPair((EcuKeypairManager) this.owner, this.flag, (StoredKeyPair) obj);
            case 1:
                return EcuKeypairManager.encodeKeyPair((EcuKeypairManager) this.owner, this.flag, (StoredKeyPair) obj);
            default:
                return VirtualKeyDataRepository.getVirtualKeyOn((String) this.owner, this.flag, (VirtualKeyEntity) obj);
        }
    }
}
