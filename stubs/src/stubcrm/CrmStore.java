/*
 * Part of the stand-in CRM server for running and testing the app: its data.
 */
package stubcrm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server's data: the data file (users, currencies, languages, portal groups, modules with
 * their records, relationships) loaded into an in-memory H2 database, one table per module
 * named after the module key in lower case, plus users, sessions, relationships, the e-mail
 * address tables, stored files (crm_files), notifications per contact, password-reset tokens
 * (portal_reset_tokens), quote and invoice lines and scheme rewards. Where-clauses written by
 * the app are run against these tables as they come, after table prefixes such as
 * contacts_cstm. are mapped to the module's table.
 */
final class CrmStore {

    static final DateTimeFormatter DB_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** A session unused for this long is no longer valid. */
    private static final long SESSION_IDLE_MILLIS = 60L * 60L * 1000L;
    /** Rows answered when the app asks for no limit, as the CRM's list default. */
    static final int DEFAULT_PAGE = 20;
    private static final Pattern CSTM_ID = Pattern.compile("(?i)\\b(\\w+)_cstm\\.id_c\\b");
    private static final Pattern CSTM = Pattern.compile("(?i)\\b(\\w+)_cstm\\.");
    /** A date literal of the app's whose month or day may lack its leading zero, e.g. 2026-3-1. */
    private static final Pattern SHORT_DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})((?: .*)?)");

    final JsonObject data;
    final Map<String, ModuleDef> modules = new LinkedHashMap<>();
    private final Map<String, ModuleDef> byLowerKey = new LinkedHashMap<>();
    private final String url;
    /** Keeps the in-memory database open for the server's life. */
    private final Connection keeper;
    /** The server's base URL, for addresses of files it serves. */
    String baseUrl = "";

    private CrmStore(JsonObject data, String dbName) throws SQLException {
        this.data = data;
        this.url = "jdbc:h2:mem:" + dbName + ";MODE=MySQL;DATABASE_TO_LOWER=TRUE;CASE_INSENSITIVE_IDENTIFIERS=TRUE";
        // Registers the driver of this class loader: each Robolectric sandbox (one per test
        // configuration) loads its own H2, which DriverManager does not take from another loader.
        org.h2.Driver.load();
        this.keeper = DriverManager.getConnection(url, "sa", "");
        JsonObject dropdowns = Request.object(data, "dropdowns");
        for (Map.Entry<String, JsonElement> entry : Request.object(data, "modules").entrySet()) {
            ModuleDef module = new ModuleDef(entry.getKey(), entry.getValue().getAsJsonObject(), dropdowns);
            modules.put(module.key, module);
            byLowerKey.put(module.key.toLowerCase(), module);
        }
    }

    static CrmStore load(Path file, String dbName) throws IOException, SQLException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                .getAsJsonObject();
        CrmStore store = new CrmStore(data, dbName);
        store.createTables();
        store.loadData();
        return store;
    }

    Connection connect() throws SQLException {
        return DriverManager.getConnection(url, "sa", "");
    }

    void close() {
        try (Statement st = keeper.createStatement()) {
            st.execute("SHUTDOWN");
        } catch (SQLException e) {
            // Already closed.
        }
    }

    // ---------------------------------------------------------------- schema and loading

    private void createTables() throws SQLException {
        try (Statement st = keeper.createStatement()) {
            st.execute("CREATE TABLE users (id VARCHAR(36) PRIMARY KEY, user_name VARCHAR, user_hash VARCHAR,"
                    + " first_name VARCHAR, last_name VARCHAR, email1 VARCHAR, status VARCHAR,"
                    + " is_admin INT DEFAULT 0, currency_id VARCHAR, deleted INT DEFAULT 0)");
            st.execute("CREATE TABLE sessions (id VARCHAR(64) PRIMARY KEY, user_id VARCHAR(36), last_used TIMESTAMP)");
            st.execute("CREATE TABLE crm_relationships (id VARCHAR(36) PRIMARY KEY, relationship_name VARCHAR,"
                    + " lhs_id VARCHAR(36), rhs_id VARCHAR(36), deleted INT DEFAULT 0, date_modified VARCHAR)");
            st.execute("CREATE TABLE email_addresses (id VARCHAR(36) PRIMARY KEY, email_address VARCHAR,"
                    + " email_address_caps VARCHAR, deleted INT DEFAULT 0)");
            st.execute("CREATE TABLE email_addr_bean_rel (id VARCHAR(36) PRIMARY KEY, email_address_id VARCHAR(36),"
                    + " bean_id VARCHAR(36), bean_module VARCHAR, primary_address INT DEFAULT 1, deleted INT DEFAULT 0)");
            // Uploaded and seeded files: attachments of notes, document revisions, images of record
            // fields, generated reports.
            st.execute("CREATE TABLE crm_files (id VARCHAR(36) PRIMARY KEY, owner_module VARCHAR, owner_id VARCHAR(36),"
                    + " field_name VARCHAR, filename VARCHAR, mime_type VARCHAR, revision VARCHAR, content BLOB,"
                    + " date_entered VARCHAR, deleted INT DEFAULT 0)");
            st.execute("CREATE TABLE notifications (id VARCHAR(36) PRIMARY KEY, contact_id VARCHAR(36), module VARCHAR,"
                    + " record_id VARCHAR(36), subject VARCHAR, date_entered VARCHAR, deleted INT DEFAULT 0)");
            st.execute("CREATE TABLE portal_reset_tokens (token VARCHAR PRIMARY KEY, contact_id VARCHAR(36),"
                    + " expires TIMESTAMP, date_entered VARCHAR)");
            st.execute("CREATE TABLE aos_line_item_groups (id VARCHAR(36) PRIMARY KEY, parent_type VARCHAR,"
                    + " parent_id VARCHAR(36), name VARCHAR, number INT, deleted INT DEFAULT 0)");
            st.execute("CREATE TABLE aos_products_quotes (id VARCHAR(36) PRIMARY KEY, group_id VARCHAR(36),"
                    + " parent_type VARCHAR, parent_id VARCHAR(36), product_id VARCHAR(36), name VARCHAR, part_number VARCHAR,"
                    + " item_description VARCHAR, product_qty DECIMAL(18,4), product_cost_price DECIMAL(18,4),"
                    + " product_list_price DECIMAL(18,4), product_discount DECIMAL(18,4), vat DECIMAL(18,4), number INT,"
                    + " deleted INT DEFAULT 0)");
            st.execute("CREATE TABLE scheme_rewards (id VARCHAR(36) PRIMARY KEY, scheme_id VARCHAR(36), name VARCHAR,"
                    + " quantity INT, image_file_id VARCHAR(36), position INT)");
            // Each module table gets VARCHAR for every column except id and bool fields (INT).
            // Dates, numbers and amounts are therefore kept and compared as text in this stub,
            // whereas the real CRM's tables have typed columns such as datetime and decimal;
            // appSql pads short date literals for this reason.
            for (ModuleDef module : modules.values()) {
                StringBuilder sql = new StringBuilder("CREATE TABLE ").append(module.table).append(" (");
                boolean first = true;
                for (ModuleDef.Field field : module.columns()) {
                    if (!first) {
                        sql.append(", ");
                    }
                    first = false;
                    sql.append(field.name).append(' ');
                    if (field.name.equals("id")) {
                        sql.append("VARCHAR(36) PRIMARY KEY");
                    } else if (field.type.equals("bool")) {
                        sql.append("INT");
                    } else {
                        sql.append("VARCHAR");
                    }
                }
                st.execute(sql.append(")").toString());
            }
        }
    }

    private void loadData() throws SQLException {
        Connection c = keeper;
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject u = element.getAsJsonObject();
            try (PreparedStatement ps = c.prepareStatement("INSERT INTO users (id, user_name, user_hash, first_name,"
                    + " last_name, email1, status, is_admin, currency_id) VALUES (?,?,?,?,?,?,?,?,?)")) {
                ps.setString(1, Request.text(u, "id"));
                ps.setString(2, Request.text(u, "user_name"));
                ps.setString(3, Request.text(u, "password"));
                ps.setString(4, Request.text(u, "first_name"));
                ps.setString(5, Request.text(u, "last_name"));
                ps.setString(6, Request.text(u, "email1"));
                ps.setString(7, "Active");
                ps.setInt(8, u.has("is_admin") && u.get("is_admin").getAsBoolean() ? 1 : 0);
                ps.setString(9, u.has("currency_id") ? Request.text(u, "currency_id") : "-99");
                ps.executeUpdate();
            }
        }
        for (Map.Entry<String, JsonElement> entry : Request.object(data, "modules").entrySet()) {
            ModuleDef module = modules.get(entry.getKey());
            JsonArray records = entry.getValue().getAsJsonObject().getAsJsonArray("records");
            if (records == null) {
                continue;
            }
            for (JsonElement record : records) {
                Map<String, String> values = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> value : record.getAsJsonObject().entrySet()) {
                    values.put(value.getKey(), value.getValue().isJsonNull() ? "" : value.getValue().getAsString());
                }
                String owner = values.containsKey("assigned_user_id") ? values.get("assigned_user_id") : "1";
                insert(c, module, values, owner);
            }
        }
        for (Map.Entry<String, JsonElement> entry : Request.object(data, "relationships").entrySet()) {
            for (JsonElement row : entry.getValue().getAsJsonArray()) {
                JsonArray pair = row.getAsJsonArray();
                relate(c, entry.getKey(), pair.get(0).getAsString(), pair.get(1).getAsString());
            }
        }
        for (JsonObject f : objects("files")) {
            byte[] content;
            if (f.has("pdf")) {
                JsonObject pdf = f.getAsJsonObject("pdf");
                List<String[]> rows = new ArrayList<>();
                for (String line : Request.names(pdf, "lines")) {
                    rows.add(new String[]{line});
                }
                content = Pdf.document(Request.text(pdf, "title"), Request.text(pdf, "subtitle"),
                        new String[]{""}, new int[]{1}, rows);
            } else if (f.has("base64")) {
                content = Base64.getDecoder().decode(Request.text(f, "base64"));
            } else {
                content = Request.text(f, "text").getBytes(StandardCharsets.UTF_8);
            }
            insertFile(c, Request.text(f, "id"), Request.text(f, "owner_module"), Request.text(f, "owner_id"),
                    Request.text(f, "field"), Request.text(f, "filename"), Request.text(f, "mime_type"),
                    f.has("revision") ? Request.text(f, "revision") : "1", content,
                    f.has("date_entered") ? Request.text(f, "date_entered") : now());
        }
        for (JsonObject n : objects("notifications")) {
            try (PreparedStatement ps = c.prepareStatement("INSERT INTO notifications (id, contact_id, module, record_id,"
                    + " subject, date_entered) VALUES (?,?,?,?,?,?)")) {
                ps.setString(1, Request.text(n, "id"));
                ps.setString(2, Request.text(n, "contact_id"));
                ps.setString(3, Request.text(n, "module"));
                ps.setString(4, Request.text(n, "record_id"));
                ps.setString(5, Request.text(n, "subject"));
                ps.setString(6, Request.text(n, "date_entered"));
                ps.executeUpdate();
            }
        }
        for (JsonObject g : objects("line_item_groups")) {
            try (PreparedStatement ps = c.prepareStatement("INSERT INTO aos_line_item_groups (id, parent_type, parent_id,"
                    + " name, number) VALUES (?,?,?,?,?)")) {
                ps.setString(1, Request.text(g, "id"));
                ps.setString(2, Request.text(g, "parent_type"));
                ps.setString(3, Request.text(g, "parent_id"));
                ps.setString(4, Request.text(g, "name"));
                ps.setInt(5, Request.number(g, "number", 1));
                ps.executeUpdate();
            }
        }
        for (JsonObject item : objects("line_items")) {
            try (PreparedStatement ps = c.prepareStatement("INSERT INTO aos_products_quotes (id, group_id, parent_type,"
                    + " parent_id, product_id, name, part_number, item_description, product_qty, product_cost_price,"
                    + " product_list_price, product_discount, vat, number) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)")) {
                ps.setString(1, Request.text(item, "id"));
                ps.setString(2, Request.text(item, "group_id"));
                ps.setString(3, Request.text(item, "parent_type"));
                ps.setString(4, Request.text(item, "parent_id"));
                ps.setString(5, Request.text(item, "product_id"));
                ps.setString(6, Request.text(item, "name"));
                ps.setString(7, Request.text(item, "part_number"));
                ps.setString(8, Request.text(item, "item_description"));
                ps.setBigDecimal(9, new java.math.BigDecimal(Request.text(item, "product_qty")));
                ps.setBigDecimal(10, new java.math.BigDecimal(item.has("product_cost_price") ? Request.text(item, "product_cost_price") : "0"));
                ps.setBigDecimal(11, new java.math.BigDecimal(Request.text(item, "product_list_price")));
                ps.setBigDecimal(12, new java.math.BigDecimal(item.has("product_discount") ? Request.text(item, "product_discount") : "0"));
                ps.setBigDecimal(13, new java.math.BigDecimal(item.has("vat") ? Request.text(item, "vat") : "0"));
                ps.setInt(14, Request.number(item, "number", 1));
                ps.executeUpdate();
            }
        }
        int position = 0;
        for (JsonObject r : objects("scheme_rewards")) {
            try (PreparedStatement ps = c.prepareStatement("INSERT INTO scheme_rewards (id, scheme_id, name, quantity,"
                    + " image_file_id, position) VALUES (?,?,?,?,?,?)")) {
                ps.setString(1, Request.text(r, "id"));
                ps.setString(2, Request.text(r, "scheme_id"));
                ps.setString(3, Request.text(r, "name"));
                ps.setInt(4, Request.number(r, "quantity", 0));
                ps.setString(5, Request.text(r, "image_file_id"));
                ps.setInt(6, position++);
                ps.executeUpdate();
            }
        }
    }

    /** The objects of a top-level array of the data file; empty when it has none. */
    private List<JsonObject> objects(String key) {
        List<JsonObject> list = new ArrayList<>();
        if (data.has(key) && data.get(key).isJsonArray()) {
            for (JsonElement element : data.getAsJsonArray(key)) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- users and sessions

    /** The id of the active CRM user with this user name and password, or null. */
    String checkLogin(String userName, String password) throws SQLException {
        try (Connection c = connect();
             PreparedStatement ps = c.prepareStatement("SELECT id, user_hash FROM users"
                     + " WHERE user_name = ? AND deleted = 0 AND status = 'Active'")) {
            ps.setString(1, userName);
            try (ResultSet rs = ps.executeQuery()) {
                // The password from the call is compared as plain text with the one the data file
                // gave, so no hashing takes place in this stub, unlike the real CRM, which keeps
                // only a hash in user_hash. When two live users share a name, only the first row
                // found is checked.
                if (rs.next() && rs.getString(2).equals(password)) {
                    return rs.getString(1);
                }
            }
        }
        return null;
    }

    /** A row of the users table as field name to value. */
    Map<String, String> user(String id) throws SQLException {
        try (Connection c = connect();
             PreparedStatement ps = c.prepareStatement("SELECT * FROM users WHERE id = ?")) {
            ps.setString(1, id);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? row(rs) : null;
            }
        }
    }

    String newSession(String userId) throws SQLException {
        String id = UUID.randomUUID().toString().replace("-", "");
        try (Connection c = connect();
             PreparedStatement ps = c.prepareStatement("INSERT INTO sessions (id, user_id, last_used) VALUES (?,?,?)")) {
            ps.setString(1, id);
            ps.setString(2, userId);
            ps.setTimestamp(3, new Timestamp(System.currentTimeMillis()));
            ps.executeUpdate();
        }
        return id;
    }

    /** The user of a live session, or null when the session is unknown or has expired. */
    String sessionUser(String sessionId) throws SQLException {
        if (sessionId == null || sessionId.isEmpty()) {
            return null;
        }
        try (Connection c = connect()) {
            String userId = null;
            try (PreparedStatement ps = c.prepareStatement("SELECT user_id, last_used FROM sessions WHERE id = ?")) {
                ps.setString(1, sessionId);
                try (ResultSet rs = ps.executeQuery()) {
                    if (rs.next() && System.currentTimeMillis() - rs.getTimestamp(2).getTime() < SESSION_IDLE_MILLIS) {
                        userId = rs.getString(1);
                    }
                }
            }
            try (PreparedStatement ps = c.prepareStatement(userId == null
                    ? "DELETE FROM sessions WHERE id = ?" : "UPDATE sessions SET last_used = ? WHERE id = ?")) {
                if (userId == null) {
                    ps.setString(1, sessionId);
                } else {
                    ps.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
                    ps.setString(2, sessionId);
                }
                ps.executeUpdate();
            }
            return userId;
        }
    }

    // ---------------------------------------------------------------- modules and records

    /** The module with this key (case is ignored), or null. */
    ModuleDef module(String key) {
        return key == null ? null : byLowerKey.get(key.toLowerCase());
    }

    ModuleDef requireModule(String key) throws CrmError {
        ModuleDef module = module(key);
        if (module == null) {
            throw CrmError.noModule();
        }
        return module;
    }

    /**
     * The app's own SQL made to run here: X_cstm.id_c becomes X.id and any X_cstm. prefix becomes
     * X. (custom fields live in the module's one table), outside string literals. Inside them,
     * MySQL's backslash escapes are turned into standard SQL, and a date written without leading
     * zeros ('2026-3-1') gets them, so that comparing it with the stored dates (text here) goes as
     * MySQL's date comparison does.
     */
    static String appSql(String sql) {
        StringBuilder out = new StringBuilder();
        StringBuilder plain = new StringBuilder();
        int i = 0;
        while (i < sql.length()) {
            char ch = sql.charAt(i);
            if (ch != '\'') {
                plain.append(ch);
                i++;
                continue;
            }
            out.append(mapPrefixes(plain.toString()));
            plain.setLength(0);
            out.append('\'');
            i++;
            int start = out.length();
            while (i < sql.length()) {
                char c = sql.charAt(i);
                if (c == '\\' && i + 1 < sql.length()) {
                    char next = sql.charAt(i + 1);
                    if (next == '\'') {
                        out.append("''");
                    } else if (next == '\\') {
                        out.append('\\');
                    } else {
                        out.append(c).append(next);
                    }
                    i += 2;
                } else if (c == '\'' && i + 1 < sql.length() && sql.charAt(i + 1) == '\'') {
                    out.append("''");
                    i += 2;
                } else if (c == '\'') {
                    Matcher date = SHORT_DATE.matcher(out.substring(start));
                    if (date.matches()) {
                        out.setLength(start);
                        out.append(String.format("%s-%02d-%02d%s", date.group(1), Integer.parseInt(date.group(2)),
                                Integer.parseInt(date.group(3)), date.group(4)));
                    }
                    out.append('\'');
                    i++;
                    break;
                } else {
                    out.append(c);
                    i++;
                }
            }
        }
        return out.append(mapPrefixes(plain.toString())).toString();
    }

    private static String mapPrefixes(String text) {
        text = CSTM_ID.matcher(text).replaceAll("$1.id");
        return CSTM.matcher(text).replaceAll("$1.");
    }

    /**
     * Records of a module matching the app's where-clause (may be empty), in the app's order
     * (may be empty), one page of them. total[0] receives the number of all matching records.
     */
    List<Map<String, String>> list(Connection c, ModuleDef module, String where, String orderBy,
                                   int offset, int limit, boolean withDeleted, int[] total) throws SQLException {
        return list(c, module, where, orderBy, offset, limit, withDeleted, total, null, new ArrayList<>());
    }

    /**
     * As above, with a condition of the server's own (may be null) whose values are given as
     * parameters, e.g. the records linked to a parent record.
     */
    List<Map<String, String>> list(Connection c, ModuleDef module, String where, String orderBy, int offset, int limit,
                                   boolean withDeleted, int[] total, String own, List<String> params) throws SQLException {
        StringBuilder condition = new StringBuilder(withDeleted ? "1 = 1" : module.table + ".deleted = 0");
        if (own != null && !own.isEmpty()) {
            condition.append(" AND (").append(own).append(')');
        }
        if (where != null && !where.trim().isEmpty()) {
            condition.append(" AND (").append(appSql(where)).append(')');
        }
        try (PreparedStatement ps = c.prepareStatement("SELECT COUNT(*) FROM " + module.table + " WHERE " + condition)) {
            for (int i = 0; i < params.size(); i++) {
                ps.setString(i + 1, params.get(i));
            }
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                total[0] = rs.getInt(1);
            }
        }
        StringBuilder sql = new StringBuilder("SELECT ").append(module.table).append(".* FROM ")
                .append(module.table).append(" WHERE ").append(condition);
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            sql.append(" ORDER BY ").append(appSql(orderBy)).append(", ").append(module.table).append(".id");
        }
        sql.append(" LIMIT ? OFFSET ?");
        List<Map<String, String>> rows = new ArrayList<>();
        try (PreparedStatement ps = c.prepareStatement(sql.toString())) {
            int n = 0;
            for (String param : params) {
                ps.setString(++n, param);
            }
            ps.setInt(++n, limit);
            ps.setInt(++n, offset);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    rows.add(row(rs));
                }
            }
        }
        return rows;
    }

    /** Rows of a query of the server's own, its values given as parameters. */
    static List<Map<String, String>> query(Connection c, String sql, Object... params) throws SQLException {
        List<Map<String, String>> rows = new ArrayList<>();
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    rows.add(row(rs));
                }
            }
        }
        return rows;
    }

    /** Runs an insert, update or delete of the server's own; the number of rows changed. */
    static int update(Connection c, String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            return ps.executeUpdate();
        }
    }

    // ---------------------------------------------------------------- links between records

    /** The link of a module by name; an error when the module has no such link. */
    static ModuleDef.Link requireLink(ModuleDef parent, String name) throws CrmError {
        ModuleDef.Link link = parent.link(name);
        if (link == null) {
            throw new CrmError("Invalid Link", 20, "Module " + parent.key + " has no link named " + name);
        }
        return link;
    }

    /**
     * The condition (on the far module's table) selecting the live records linked to one record
     * through a link; its values are added to params.
     */
    String linkedCondition(ModuleDef parent, ModuleDef.Link link, String parentId, List<String> params) {
        ModuleDef far = module(link.module);
        if (!link.field.isEmpty()) {
            params.add(parentId);
            if (link.field.equals("parent_id")) {
                params.add(parent.key);
                return far.table + ".parent_id = ? AND " + far.table + ".parent_type = ?";
            }
            return far.table + "." + link.field + " = ?";
        }
        params.add(link.relationship);
        params.add(parentId);
        return far.table + ".id IN (SELECT " + (link.lhs ? "rhs_id" : "lhs_id") + " FROM crm_relationships"
                + " WHERE relationship_name = ? AND " + (link.lhs ? "lhs_id" : "rhs_id") + " = ? AND deleted = 0)";
    }

    /** Links (or with remove, unlinks) a record to another through a link of the first one. */
    void link(Connection c, ModuleDef parent, ModuleDef.Link link, String parentId, String farId, boolean remove)
            throws SQLException {
        ModuleDef far = module(link.module);
        if (!link.field.isEmpty()) {
            if (link.field.equals("parent_id")) {
                update(c, "UPDATE " + far.table + " SET parent_id = ?, parent_type = ? WHERE id = ?",
                        remove ? "" : parentId, remove ? "" : parent.key, farId);
            } else {
                update(c, "UPDATE " + far.table + " SET " + link.field + " = ? WHERE id = ?", remove ? "" : parentId, farId);
            }
            return;
        }
        String lhs = link.lhs ? parentId : farId;
        String rhs = link.lhs ? farId : parentId;
        if (remove) {
            update(c, "UPDATE crm_relationships SET deleted = 1, date_modified = ? WHERE relationship_name = ?"
                    + " AND lhs_id = ? AND rhs_id = ?", now(), link.relationship, lhs, rhs);
        } else if (query(c, "SELECT id FROM crm_relationships WHERE relationship_name = ? AND lhs_id = ? AND rhs_id = ?"
                + " AND deleted = 0", link.relationship, lhs, rhs).isEmpty()) {
            relate(c, link.relationship, lhs, rhs);
        }
    }

    /**
     * The condition selecting the records of a module a portal contact sees: those linked to the
     * contact, else the module's portal rule (products of the contact's branch shown in the
     * portal, published articles of the contact's categories), else all live records.
     */
    String contactScope(Connection c, ModuleDef module, Map<String, String> contact, List<String> params)
            throws SQLException {
        ModuleDef contacts = module("Contacts");
        if (module.key.equals("Contacts")) {
            ModuleDef.Link children = contacts.link("contacts_contacts_1");
            return linkedCondition(contacts, children, contact.get("id"), params);
        }
        ModuleDef.Link link = contacts.linkTo(module.key);
        if (link != null) {
            return linkedCondition(contacts, link, contact.get("id"), params);
        }
        if (module.key.equals("AOS_Products")) {
            params.add(nz(contact.get("branch_code_c")));
            return "aos_products.visible_portal = 1 AND aos_products.branch_code_c = ?";
        }
        if (module.key.equals("AOK_KnowledgeBase")) {
            JsonObject group = PortalMethods.groupOf(this, contact);
            List<String> categories = group == null ? new ArrayList<>() : Request.names(group, "kb_categories");
            StringBuilder in = new StringBuilder("aok_knowledgebase.status LIKE 'published%' AND aok_knowledgebase.kb_category_c IN (''");
            for (String category : categories) {
                in.append(", ?");
                params.add(category);
            }
            return in.append(')').toString();
        }
        return "1 = 1";
    }

    // ---------------------------------------------------------------- files

    void insertFile(Connection c, String id, String ownerModule, String ownerId, String field, String filename,
                    String mimeType, String revision, byte[] content, String dateEntered) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement("INSERT INTO crm_files (id, owner_module, owner_id, field_name,"
                + " filename, mime_type, revision, content, date_entered) VALUES (?,?,?,?,?,?,?,?,?)")) {
            ps.setString(1, id);
            ps.setString(2, ownerModule);
            ps.setString(3, ownerId);
            ps.setString(4, field);
            ps.setString(5, filename);
            ps.setString(6, mimeType == null || mimeType.isEmpty() ? mimeOf(filename) : mimeType);
            ps.setString(7, revision);
            ps.setBytes(8, content);
            ps.setString(9, dateEntered);
            ps.executeUpdate();
        }
    }

    /** Stores a new file of a record's field; the older files of that field are marked deleted. */
    String putFile(Connection c, String ownerModule, String ownerId, String field, String filename, String mimeType,
                   byte[] content) throws SQLException {
        update(c, "UPDATE crm_files SET deleted = 1 WHERE owner_module = ? AND owner_id = ? AND field_name = ?",
                ownerModule, ownerId, field);
        String id = UUID.randomUUID().toString();
        insertFile(c, id, ownerModule, ownerId, field, filename, mimeType, "1", content, now());
        return id;
    }

    /** A stored file {id, filename, mime_type, revision, owner_*} with its bytes under "content". */
    static final class StoredFile {
        String id;
        String ownerModule;
        String ownerId;
        String field;
        String filename;
        String mimeType;
        String revision;
        byte[] content;
    }

    /** A live file by id, or null. */
    StoredFile file(Connection c, String id) throws SQLException {
        return oneFile(c, "SELECT * FROM crm_files WHERE id = ? AND deleted = 0", id);
    }

    /** The newest live file of a record's field, or null. */
    StoredFile fileOf(Connection c, String ownerModule, String ownerId, String field) throws SQLException {
        return oneFile(c, "SELECT * FROM crm_files WHERE owner_module = ? AND owner_id = ? AND field_name = ?"
                + " AND deleted = 0 ORDER BY date_entered DESC LIMIT 1", ownerModule, ownerId, field);
    }

    private static StoredFile oneFile(Connection c, String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                StoredFile f = new StoredFile();
                f.id = rs.getString("id");
                f.ownerModule = rs.getString("owner_module");
                f.ownerId = rs.getString("owner_id");
                f.field = rs.getString("field_name");
                f.filename = rs.getString("filename");
                f.mimeType = rs.getString("mime_type");
                f.revision = rs.getString("revision");
                f.content = rs.getBytes("content");
                return f;
            }
        }
    }

    /** The address the server serves a stored file at (GET). */
    String fileUrl(String fileId, String filename) {
        try {
            return baseUrl + "files/" + fileId + "/" + java.net.URLEncoder.encode(nz(filename), "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String mimeOf(String filename) {
        String name = nz(filename).toLowerCase();
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".pdf")) {
            return "application/pdf";
        } else if (name.endsWith(".csv")) {
            return "text/csv";
        } else if (name.endsWith(".txt")) {
            return "text/plain";
        } else if (name.endsWith(".mp3")) {
            return "audio/mpeg";
        } else if (name.endsWith(".wav")) {
            return "audio/wav";
        }
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- notifications

    /** Adds a notification for each live portal contact linked to a record. */
    void notifyContacts(Connection c, ModuleDef module, Map<String, String> row, String subject) throws SQLException {
        String id = row.get("id");
        List<Map<String, String>> contacts = query(c, "SELECT id FROM contacts WHERE deleted = 0 AND (id IN"
                + " (SELECT lhs_id FROM crm_relationships WHERE rhs_id = ? AND deleted = 0) OR id IN"
                + " (SELECT rhs_id FROM crm_relationships WHERE lhs_id = ? AND deleted = 0) OR id = ?)",
                id, id, nz(row.get("contact_id")));
        for (Map<String, String> contact : contacts) {
            update(c, "INSERT INTO notifications (id, contact_id, module, record_id, subject, date_entered)"
                    + " VALUES (?,?,?,?,?,?)", UUID.randomUUID().toString(), contact.get("id"), module.key, id, subject, now());
        }
    }

    /** One record by id, deleted or not, or null. */
    Map<String, String> find(Connection c, ModuleDef module, String id) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement("SELECT * FROM " + module.table + " WHERE id = ?")) {
            ps.setString(1, id);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? row(rs) : null;
            }
        }
    }

    /**
     * A record as the CRM answers it: {id, module_name, name_value_list:{f:{name, value}}} with
     * the asked fields (all fields when none are asked; unknown names are left out). Names of
     * related records and parents are looked up now.
     */
    JsonObject entry(Connection c, ModuleDef module, Map<String, String> row, List<String> select) throws SQLException {
        JsonObject values = new JsonObject();
        List<String> names = select.isEmpty() ? new ArrayList<>(module.fields.keySet()) : select;
        for (String name : names) {
            ModuleDef.Field field = module.field(name);
            if (field != null) {
                values.add(name, nameValue(name, value(c, field, row)));
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("id", row.get("id"));
        entry.addProperty("module_name", module.key);
        entry.add("name_value_list", values);
        return entry;
    }

    /** A field's value in a stored row; related names are looked up. */
    String value(Connection c, ModuleDef.Field field, Map<String, String> row) throws SQLException {
        if (field.stored) {
            String value = row.get(field.name);
            return value == null ? "" : value;
        }
        if ("parent".equals(field.type)) {
            return nameOf(c, row.get(field.typeName), row.get(field.idName));
        }
        return nameOf(c, field.module, row.get(field.idName));
    }

    /** A record's own name: its name field, or the first field of type name (document_name). */
    static String displayName(ModuleDef module, Map<String, String> row) {
        if (module.field("name") != null && module.field("name").stored) {
            return nz(row.get("name"));
        }
        for (ModuleDef.Field field : module.fields.values()) {
            if (field.type.equals("name") && field.stored) {
                return nz(row.get(field.name));
            }
        }
        return "";
    }

    /** The name of a record of a module (or of a CRM user), "" when there is none. */
    String nameOf(Connection c, String moduleKey, String id) throws SQLException {
        if (id == null || id.isEmpty() || moduleKey == null || moduleKey.isEmpty()) {
            return "";
        }
        if (moduleKey.equals("Users")) {
            try (PreparedStatement ps = c.prepareStatement("SELECT first_name, last_name FROM users WHERE id = ?")) {
                ps.setString(1, id);
                try (ResultSet rs = ps.executeQuery()) {
                    return rs.next() ? (nz(rs.getString(1)) + " " + nz(rs.getString(2))).trim() : "";
                }
            }
        }
        ModuleDef module = module(moduleKey);
        if (module == null || module.field("name") == null || !module.field("name").stored) {
            return "";
        }
        Map<String, String> row = find(c, module, id);
        return row == null || "1".equals(row.get("deleted")) ? "" : nz(row.get("name"));
    }

    /**
     * Creates or updates a record from field values, as set_entry does: without an id (or with
     * an id not yet used) a record is created, otherwise the given fields are changed; deleted=1
     * marks the record and its relationships deleted. Fields the module does not have, and names
     * of related records, are ignored. Returns the record as stored.
     */
    Map<String, String> save(Connection c, ModuleDef module, Map<String, String> values, String userId) throws SQLException {
        String id = values.get("id");
        Map<String, String> existing = id == null || id.isEmpty() ? null : find(c, module, id);
        if (existing == null) {
            return insert(c, module, values, userId);
        }
        Map<String, String> changes = storedValues(module, values);
        changes.remove("id");
        changes.remove("date_entered");
        changes.remove("created_by");
        changes.put("date_modified", now());
        changes.put("modified_user_id", userId);
        Map<String, String> merged = new LinkedHashMap<>(existing);
        merged.putAll(changes);
        combine(module, merged, changes);
        StringBuilder sql = new StringBuilder("UPDATE ").append(module.table).append(" SET ");
        List<String> names = new ArrayList<>(changes.keySet());
        for (int i = 0; i < names.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(names.get(i)).append(" = ?");
        }
        sql.append(" WHERE id = ?");
        try (PreparedStatement ps = c.prepareStatement(sql.toString())) {
            for (int i = 0; i < names.size(); i++) {
                ps.setString(i + 1, changes.get(names.get(i)));
            }
            ps.setString(names.size() + 1, id);
            ps.executeUpdate();
        }
        if ("1".equals(changes.get("deleted"))) {
            try (PreparedStatement ps = c.prepareStatement("UPDATE crm_relationships SET deleted = 1, date_modified = ?"
                    + " WHERE lhs_id = ? OR rhs_id = ?")) {
                ps.setString(1, now());
                ps.setString(2, id);
                ps.setString(3, id);
                ps.executeUpdate();
            }
        }
        if (changes.containsKey("email1")) {
            setEmail(c, module, id, changes.get("email1"));
        }
        Map<String, String> saved = find(c, module, id);
        if (!module.key.equals("Contacts") && !"1".equals(saved.get("deleted"))) {
            List<String> changed = new ArrayList<>();
            for (String name : names) {
                ModuleDef.Field field = module.field(name);
                if (field.type.equals("id") || name.equals("date_modified") || name.equals("deleted")
                        || nz(existing.get(name)).equals(nz(saved.get(name)))) {
                    continue;
                }
                changed.add(field.label + ": " + module.optionLabel(name, saved.get(name)));
            }
            if (!changed.isEmpty()) {
                notifyContacts(c, module, saved, "<b>" + module.singular + "</b> " + displayName(module, saved)
                        + " was updated (" + String.join(", ", changed) + ")");
            }
        }
        return saved;
    }

    private Map<String, String> insert(Connection c, ModuleDef module, Map<String, String> values, String userId)
            throws SQLException {
        Map<String, String> row = storedValues(module, values);
        if (nz(row.get("id")).isEmpty()) {
            row.put("id", UUID.randomUUID().toString());
        }
        String now = now();
        for (ModuleDef.Field field : module.columns()) {
            if (!row.containsKey(field.name) && !field.defaultValue.isEmpty()) {
                row.put(field.name, normalise(field, field.defaultValue));
            }
            if (field.autoIncrement && nz(row.get(field.name)).isEmpty()) {
                try (Statement st = c.createStatement();
                     ResultSet rs = st.executeQuery("SELECT MAX(CAST(" + field.name + " AS INT)) FROM " + module.table)) {
                    rs.next();
                    row.put(field.name, String.valueOf(rs.getInt(1) + 1));
                }
            }
        }
        putIfEmpty(row, "date_entered", now);
        putIfEmpty(row, "date_modified", row.get("date_entered"));
        putIfEmpty(row, "created_by", userId);
        putIfEmpty(row, "modified_user_id", userId);
        putIfEmpty(row, "assigned_user_id", userId);
        putIfEmpty(row, "deleted", "0");
        combine(module, row, row);
        List<String> names = new ArrayList<>(row.keySet());
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(module.table).append(" (")
                .append(String.join(", ", names)).append(") VALUES (");
        for (int i = 0; i < names.size(); i++) {
            sql.append(i == 0 ? "?" : ", ?");
        }
        try (PreparedStatement ps = c.prepareStatement(sql.append(')').toString())) {
            for (int i = 0; i < names.size(); i++) {
                ps.setString(i + 1, row.get(names.get(i)));
            }
            ps.executeUpdate();
        }
        if (!nz(row.get("email1")).isEmpty()) {
            setEmail(c, module, row.get("id"), row.get("email1"));
        }
        return find(c, module, row.get("id"));
    }

    /** The values of stored fields the module has, in column form. */
    private static Map<String, String> storedValues(ModuleDef module, Map<String, String> values) {
        Map<String, String> row = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            ModuleDef.Field field = module.field(entry.getKey());
            if (field != null && field.stored) {
                row.put(field.name, normalise(field, entry.getValue()));
            }
        }
        return row;
    }

    /** Fills fields made of others (a person's name) in target from the merged values. */
    private static void combine(ModuleDef module, Map<String, String> merged, Map<String, String> target) {
        for (ModuleDef.Field field : module.columns()) {
            if (field.combined.isEmpty()) {
                continue;
            }
            StringBuilder text = new StringBuilder();
            for (String part : field.combined) {
                String value = nz(merged.get(part)).trim();
                if (!value.isEmpty()) {
                    text.append(text.length() == 0 ? "" : " ").append(value);
                }
            }
            target.put(field.name, text.toString());
        }
    }

    private static String normalise(ModuleDef.Field field, String value) {
        if (value == null) {
            return null;
        }
        if (field.type.equals("bool")) {
            String v = value.trim().toLowerCase();
            return v.equals("1") || v.equals("true") || v.equals("yes") || v.equals("on") ? "1" : "0";
        }
        return value;
    }

    /** Keeps the e-mail address tables in step with a record's email1. */
    private void setEmail(Connection c, ModuleDef module, String beanId, String email) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement("UPDATE email_addr_bean_rel SET deleted = 1 WHERE bean_id = ?")) {
            ps.setString(1, beanId);
            ps.executeUpdate();
        }
        if (email == null || email.trim().isEmpty()) {
            return;
        }
        String addressId = null;
        try (PreparedStatement ps = c.prepareStatement(
                "SELECT id FROM email_addresses WHERE email_address_caps = ? AND deleted = 0")) {
            ps.setString(1, email.trim().toUpperCase());
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    addressId = rs.getString(1);
                }
            }
        }
        if (addressId == null) {
            addressId = UUID.randomUUID().toString();
            try (PreparedStatement ps = c.prepareStatement(
                    "INSERT INTO email_addresses (id, email_address, email_address_caps) VALUES (?,?,?)")) {
                ps.setString(1, addressId);
                ps.setString(2, email.trim());
                ps.setString(3, email.trim().toUpperCase());
                ps.executeUpdate();
            }
        }
        try (PreparedStatement ps = c.prepareStatement("INSERT INTO email_addr_bean_rel (id, email_address_id,"
                + " bean_id, bean_module) VALUES (?,?,?,?)")) {
            ps.setString(1, UUID.randomUUID().toString());
            ps.setString(2, addressId);
            ps.setString(3, beanId);
            ps.setString(4, module.key);
            ps.executeUpdate();
        }
    }

    /** Links two records through a relationship of the data file. */
    void relate(Connection c, String relationship, String lhsId, String rhsId) throws SQLException {
        try (PreparedStatement ps = c.prepareStatement("INSERT INTO crm_relationships (id, relationship_name,"
                + " lhs_id, rhs_id, date_modified) VALUES (?,?,?,?,?)")) {
            ps.setString(1, UUID.randomUUID().toString());
            ps.setString(2, relationship);
            ps.setString(3, lhsId);
            ps.setString(4, rhsId);
            ps.setString(5, now());
            ps.executeUpdate();
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A page of a record list as the app reads it: {result_count, total_count, next_offset, entry_list}. */
    static JsonObject entryList(JsonArray entries, int total, int offset) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result_count", entries.size());
        answer.addProperty("total_count", total);
        answer.addProperty("next_offset", offset + entries.size());
        answer.add("entry_list", entries);
        return answer;
    }

    static JsonObject nameValue(String name, String value) {
        JsonObject object = new JsonObject();
        object.addProperty("name", name);
        object.addProperty("value", value);
        return object;
    }

    /** The current time in the CRM's database form (UTC). */
    static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(DB_TIME);
    }

    /** The reversible password encoding: Base64 of the UTF-8 bytes in reverse order. */
    static String encodePassword(String plain) {
        byte[] bytes = plain.getBytes(StandardCharsets.UTF_8);
        reverse(bytes);
        return Base64.getEncoder().encodeToString(bytes);
    }

    static String decodePassword(String encoded) {
        byte[] bytes = Base64.getDecoder().decode(encoded);
        reverse(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static void reverse(byte[] bytes) {
        for (int i = 0, j = bytes.length - 1; i < j; i++, j--) {
            byte b = bytes[i];
            bytes[i] = bytes[j];
            bytes[j] = b;
        }
    }

    private static Map<String, String> row(ResultSet rs) throws SQLException {
        Map<String, String> row = new LinkedHashMap<>();
        ResultSetMetaData meta = rs.getMetaData();
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            String value = rs.getString(i);
            row.put(meta.getColumnLabel(i).toLowerCase(), value == null ? "" : value);
        }
        return row;
    }

    private static void putIfEmpty(Map<String, String> row, String key, String value) {
        if (nz(row.get(key)).isEmpty()) {
            row.put(key, value);
        }
    }

    static String nz(String value) {
        return value == null ? "" : value;
    }
}
