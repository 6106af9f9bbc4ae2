package com.obmedor.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The replacement server's shared store: what its endpoints keep between requests. It lives in
 * memory for the life of the server (a new server starts empty); one per server,
 * ReplacementServer.store, handed to each area's handler. The server runs its handlers one at a
 * time on one thread; the methods are synchronized as well, so tests may read the store.
 * <p>
 * What it holds, and who writes it:
 * <ul>
 * <li>sessions: SESSION-ID to session string (member API /secret; every encrypted member call).
 * <li>accounts: e-mail to {@link Account} (member API: register, login, getprofile, revise,
 * medal, avatar), with their medals out of {@link #MEDALS}; tokens: login token to e-mail.
 * <li>devices: "brand|model" to {@link Device}: the device facts and best scores that the app
 * sends (device lookup /i/api/sdk/searchbrand3; ranking and result endpoints may add scores with
 * {@link Device#addScores}); {@link #rank} orders them.
 * <li>tables: named lists of rows (field to value) for other areas' records, e.g.
 * add("feedback", row), rows("feedback"); "message": the messages for the apps (member API
 * newmessage and message).
 * </ul>
 * To add a kind of record: use a table, or add a typed map here with a line in this list.
 */
public final class Store {

    /** A medal of the catalogue: id, name, what earns it, and the points it gives. */
    public static final class Medal {
        public final int id;
        public final String name;
        public final String description;
        public final int points;

        Medal(int id, String name, String description, int points) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.points = points;
        }
    }

    public static final int MEDAL_MEMBER = 1;
    public static final int MEDAL_FIRST_RESULT = 2;
    public static final int MEDAL_TOP_TEN = 3;
    public static final int MEDAL_PROFILE = 4;
    /** The medal catalogue (member API /medal); an account's level comes from its medal points. */
    public static final List<Medal> MEDALS = Collections.unmodifiableList(Arrays.asList(
            new Medal(MEDAL_MEMBER, "Member", "Registered an account.", 10),
            new Medal(MEDAL_FIRST_RESULT, "First result", "Looked up a device with a benchmark score.", 20),
            new Medal(MEDAL_TOP_TEN, "Top ten", "A device of yours ranks among the ten best.", 50),
            new Medal(MEDAL_PROFILE, "Portrait", "Set a nickname and a picture.", 20)));
    /** Medal points per level: level = 1 + points / POINTS_PER_LEVEL. */
    public static final int POINTS_PER_LEVEL = 30;

    /** A member account. */
    public static final class Account {
        public final int id;
        public final String email;
        public String nickname;
        public int gender;
        public String imei;
        /** JPEG of the avatar, null until one is uploaded. */
        public byte[] avatar;
        /** Whether the e-mail / phone / name were verified (nothing here verifies e-mail or phone). */
        public boolean emailVerified;
        public boolean phoneVerified;
        public final TreeSet<Integer> medals = new TreeSet<>();
        private String salt;
        private String passwordHash;

        Account(int id, String email) {
            this.id = id;
            this.email = email;
        }

        public int points() {
            int sum = 0;
            for (Medal medal : MEDALS) {
                sum += medals.contains(medal.id) ? medal.points : 0;
            }
            return sum;
        }

        public int level() {
            return 1 + points() / POINTS_PER_LEVEL;
        }
    }

    /** A device model: its facts as last sent, and its best scores. */
    public static final class Device {
        public final String brand;
        public final String model;
        public String manufacturer = "";
        public String cpu = "";
        public String gpu = "";
        public String resolution = "";
        /** Best total score sent for this model; 0 while none. */
        public int bestScore;
        /** Best score per item ("score2d", "score3d", "integer", ...). */
        public final Map<String, Integer> bestItems = new HashMap<>();
        /** Device ids (imei) seen with this model, and the ids of verified devices. */
        public final TreeSet<String> imeis = new TreeSet<>();
        public final TreeSet<String> verifiedImeis = new TreeSet<>();

        Device(String brand, String model) {
            this.brand = brand;
            this.model = model;
        }

        /** Keeps the better of each score; items with a value of 0 or less are skipped. */
        public void addScores(Map<String, Integer> scores) {
            for (Map.Entry<String, Integer> e : scores.entrySet()) {
                if (e.getValue() == null || e.getValue() <= 0) {
                    continue;
                }
                if ("score".equals(e.getKey())) {
                    bestScore = Math.max(bestScore, e.getValue());
                } else {
                    Integer old = bestItems.get(e.getKey());
                    bestItems.put(e.getKey(), old == null ? e.getValue() : Math.max(old, e.getValue()));
                }
            }
        }

        public int item(String name) {
            Integer value = bestItems.get(name);
            return value == null ? 0 : value;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();

    // ------------------------------------------------------------------ sessions and tokens

    /** A new session: {SESSION-ID, SESSION-STRING}. */
    public synchronized String[] newSession() {
        String id = randomText(16);
        String secret = randomText(16);
        sessions.put(id, secret);
        return new String[] {id, secret};
    }

    /** The session string of a session id, null if unknown. */
    public synchronized String sessionString(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    /** A new login token for the account. */
    public synchronized String newToken(Account account) {
        String token = randomText(32);
        tokens.put(token, account.email);
        return token;
    }

    /** The account of a login token, null if unknown. */
    public synchronized Account accountByToken(String token) {
        String email = token == null ? null : tokens.get(token);
        return email == null ? null : accounts.get(email);
    }

    // ------------------------------------------------------------------ accounts

    /** A new account, or null when the e-mail (in any case) is taken. */
    public synchronized Account addAccount(String email, String password) {
        String key = email.trim().toLowerCase();
        if (accounts.containsKey(key)) {
            return null;
        }
        Account account = new Account(accounts.size() + 1, key);
        setPassword(account, password);
        accounts.put(key, account);
        return account;
    }

    public synchronized Account account(String email) {
        return email == null ? null : accounts.get(email.trim().toLowerCase());
    }

    public synchronized Account accountById(int id) {
        for (Account account : accounts.values()) {
            if (account.id == id) {
                return account;
            }
        }
        return null;
    }

    public synchronized void setPassword(Account account, String password) {
        account.salt = randomText(8);
        account.passwordHash = hash(account.salt + password);
    }

    public synchronized boolean checkPassword(Account account, String password) {
        return account.passwordHash.equals(hash(account.salt + password));
    }

    // ------------------------------------------------------------------ devices

    /** The device of brand and model (matched without case), made on first use. */
    public synchronized Device device(String brand, String model) {
        String key = (brand.trim() + "|" + model.trim()).toLowerCase();
        Device device = devices.get(key);
        if (device == null) {
            device = new Device(brand.trim(), model.trim());
            devices.put(key, device);
        }
        return device;
    }

    /** Devices with a score, best first. */
    public synchronized List<Device> rankedDevices() {
        List<Device> ranked = new ArrayList<>();
        for (Device device : devices.values()) {
            if (device.bestScore > 0) {
                ranked.add(device);
            }
        }
        Collections.sort(ranked, (a, b) -> Integer.compare(b.bestScore, a.bestScore));
        return ranked;
    }

    /** 1 + the number of devices with a better score; -1 for a device without a score. */
    public synchronized int rank(Device device) {
        if (device.bestScore <= 0) {
            return -1;
        }
        int better = 0;
        for (Device other : devices.values()) {
            if (other.bestScore > device.bestScore) {
                better++;
            }
        }
        return better + 1;
    }

    // ------------------------------------------------------------------ other areas' tables

    /** Appends a row to the named table. */
    public synchronized void add(String table, Map<String, String> row) {
        List<Map<String, String>> rows = tables.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(table, rows);
        }
        rows.add(new LinkedHashMap<>(row));
    }

    /** A copy of the named table's rows, oldest first (empty if none). */
    public synchronized List<Map<String, String>> rows(String table) {
        List<Map<String, String>> rows = tables.get(table);
        return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
    }

    // ------------------------------------------------------------------ helpers

    /** Random letters and digits. */
    public String randomText(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
