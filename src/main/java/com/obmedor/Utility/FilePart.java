package com.obmedor.Utility;

class FilePart {
    String path;
    byte[] data;

    /**
     * Fixed at construction; path and data stay null until assigned.
     */
    final MultipartBody owner;

    FilePart(MultipartBody owner) {
        this.owner  = owner;
    }
}
