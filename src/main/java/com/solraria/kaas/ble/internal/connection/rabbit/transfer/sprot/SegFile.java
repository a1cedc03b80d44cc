package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import java.util.Arrays;

/**
 * A file object belongs to SegProtocol<br>
 *
 */
public class SegFile {

    private final String resource;
    private final byte[] content;

    /**
     * A file object, its data represented as byte-array.
     *
     * @param resource The resource name/identifier of the object
     * @param size     The expected size from the response
     */
    public SegFile(String resource, int size) {
        this.content = new byte[size];
        this.resource = resource;
    }

    /**
     * Constructor of a file object.
     *
     * @param resource which identifies the file type
     * @param content  which contains the response of the request for resource.
     */
    public SegFile(String resource, byte[] content) {
        this.content = content;
        this.resource = resource;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SegFile segFile = (SegFile) o;
        return Arrays.equals(content, segFile.content);
    }

    /**
     * Returns the content of the file object
     */
    public byte[] getContent() {
        return content;
    }

    /**
     * Returns the resource of the file object.
     */
    public String getResource() {
        return resource;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(content);
    }

    @Override
    public String toString() {
        return "SegFile{content length=" + content.length + '}';
    }
}
