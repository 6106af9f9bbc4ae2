package com.obmedor.benchmark;

/**
 * The account saved on the device while there was no network (AccountDao's offline row), which
 * NoNetRegistService registers once it can.
 */
class OfflineAccount {
    final NoNetRegistService service;
    String account;
    String password;
    String nickName;
    String gender;

    OfflineAccount(NoNetRegistService service) {
        this.service = service;
    }
}
