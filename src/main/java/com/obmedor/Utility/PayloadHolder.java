package com.obmedor.Utility;

class PayloadHolder {
    String url;
    byte[] data;

    /**
     * Fixed at construction; url and data stay null until assigned.
     */
    final Handler2 owner;

    PayloadHolder(Handler2 owner) {
        this.owner  = owner;
    }
}
