package com.callebex.sdk.service.object.request;

/** Paged request for the vehicles that the key server lists. */
public class OtaVehicleRequest {
    private final int page;
    private final int size;

    public OtaVehicleRequest(int page, int size) {
        this.page = page;
        this.size = size;
    }

    public boolean isValid() {
        return page >= 0 && size > 0;
    }

    public int getPage() { return page; }
    public int getSize() { return size; }
}
