package com.callebex.sdk.ble.nordic;

import com.callebex.sdk.ble.nordic.operations.GattOperation;

import java.util.ArrayList;
import java.util.List;

/** Operations queued together: cancelling the bundle drops those that have not run yet. */
public class GattOperationBundle {
    private final List<GattOperation> operations = new ArrayList<>();

    public void addOperation(final GattOperation operation) {
        operations.add(operation);
        operation.setBundle(this);
    }

    public List<GattOperation> getOperations() {
        return operations;
    }
}
