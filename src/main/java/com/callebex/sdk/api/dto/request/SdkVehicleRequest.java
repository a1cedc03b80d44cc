/*
 * Plain holder of the page number and page size for a paged vehicle request; both start at zero.
 */
package com.callebex.sdk.api.dto.request;

/** Paging of a vehicle/list call. */
public class SdkVehicleRequest {
    private int page;
    private int size;

    public int getPage() { return page; }
    public void setPage(int page) { this.page = page; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
}
