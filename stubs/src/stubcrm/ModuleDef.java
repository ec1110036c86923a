/*
 * Part of the stand-in CRM server for running and testing the app: a module's definition.
 */
package stubcrm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A module as the data file defines it: labels, actions, fields, links, panels (edit and
 * detail views) and list columns. The standard fields every module has (id, dates, deleted,
 * assigned user...) are added here. The server builds its tables, layouts and field lists
 * from this.
 */
final class ModuleDef {

    /** One field of a module. */
    static final class Field {
        String name;
        String type;
        String label;
        boolean required;
        /** Kept in a column of the module's table (relate names and parent names are not). */
        boolean stored = true;
        /** For relate fields: the related module and the field holding its id. */
        String module;
        String idName;
        /** For parent fields: the field holding the parent's module. */
        String typeName;
        String defaultValue = "";
        boolean autoIncrement;
        int len;
        /** Fields whose values make up this one, e.g. first_name and last_name for name. */
        List<String> combined = new ArrayList<>();
        Map<String, String> options;
    }

    /** One link (relationship end) of a module. */
    static final class Link {
        String name;
        String module;
        String relationship;
        /** True when this module is the left-hand side of the relationship. */
        boolean lhs;
        /**
         * Set when the link is kept in a field of the far record instead of a relationship: the
         * field holding this record's id (parent_id also takes this module in parent_type).
         */
        String field = "";
    }

    final String key;
    final String table;
    final String singular;
    final String plural;
    final Set<String> actions = new HashSet<>();
    final Map<String, Field> fields = new LinkedHashMap<>();
    final Map<String, Link> links = new LinkedHashMap<>();
    final JsonArray panels;
    final JsonArray detailPanels;
    final List<String> listColumns = new ArrayList<>();
    final JsonElement dynamicFields;
    /** Fields whose value may not repeat among live records (checkDuplicateEntry). */
    final List<String> duplicateCheck = new ArrayList<>();

    ModuleDef(String key, JsonObject def, JsonObject dropdowns) {
        this.key = key;
        this.table = key.toLowerCase();
        this.singular = Request.text(def, "singular");
        this.plural = Request.text(def, "plural");
        actions.addAll(Arrays.asList(Request.text(def, "actions").split("[ ,]+")));
        panels = def.has("panels") ? def.getAsJsonArray("panels") : new JsonArray();
        detailPanels = def.has("detail_panels") ? def.getAsJsonArray("detail_panels") : panels;
        listColumns.addAll(Request.names(def, "list"));
        dynamicFields = def.has("dynamic_fields") ? def.get("dynamic_fields") : new JsonArray();
        duplicateCheck.addAll(Request.names(def, "duplicate_check"));

        standard("id", "id", "ID");
        for (Map.Entry<String, JsonElement> entry : Request.object(def, "fields").entrySet()) {
            addField(entry.getKey(), entry.getValue().getAsJsonObject(), dropdowns);
        }
        standard("date_entered", "datetime", "Date Created");
        standard("date_modified", "datetime", "Date Modified");
        standard("created_by", "id", "Created By");
        standard("modified_user_id", "id", "Modified By");
        standard("assigned_user_id", "id", "Assigned User Id");
        if (!fields.containsKey("assigned_user_name")) {
            Field assigned = standard("assigned_user_name", "relate", "Assigned to");
            assigned.stored = false;
            assigned.module = "Users";
            assigned.idName = "assigned_user_id";
        }
        standard("description", "text", "Description");
        standard("deleted", "bool", "Deleted").defaultValue = "0";

        for (Map.Entry<String, JsonElement> entry : Request.object(def, "links").entrySet()) {
            JsonObject l = entry.getValue().getAsJsonObject();
            Link link = new Link();
            link.name = entry.getKey();
            link.module = Request.text(l, "module");
            link.relationship = Request.text(l, "relationship");
            link.lhs = !"rhs".equals(Request.text(l, "side"));
            link.field = Request.text(l, "field");
            links.put(link.name, link);
        }
    }

    private void addField(String name, JsonObject f, JsonObject dropdowns) {
        Field field = new Field();
        field.name = name;
        field.type = f.has("type") ? Request.text(f, "type") : "varchar";
        field.label = Request.text(f, "label");
        field.required = f.has("required") && f.get("required").getAsBoolean();
        field.module = Request.text(f, "module");
        field.idName = Request.text(f, "id_name");
        field.typeName = Request.text(f, "type_name");
        field.defaultValue = Request.text(f, "default");
        field.autoIncrement = f.has("auto_increment") && f.get("auto_increment").getAsBoolean();
        field.len = Request.number(f, "len", 0);
        field.combined.addAll(Request.names(f, "combined"));
        JsonElement options = f.get("options");
        if (options != null && options.isJsonPrimitive()) {
            options = dropdowns.get(options.getAsString());
        }
        if (options != null && options.isJsonObject()) {
            field.options = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> option : options.getAsJsonObject().entrySet()) {
                field.options.put(option.getKey(), option.getValue().getAsString());
            }
        }
        // Names of related records are looked up when read, not kept.
        if (("relate".equals(field.type) && !field.idName.isEmpty()) || "parent".equals(field.type)) {
            field.stored = false;
        }
        fields.put(name, field);
        if (!field.idName.isEmpty() && !fields.containsKey(field.idName)) {
            standard(field.idName, "id", field.label + " Id");
        }
        if (!field.typeName.isEmpty() && !fields.containsKey(field.typeName)) {
            Field type = standard(field.typeName, "parent_type", field.label + " Type");
            type.options = field.options;
        }
    }

    private Field standard(String name, String type, String label) {
        Field field = fields.get(name);
        if (field == null) {
            field = new Field();
            field.name = name;
            field.type = type;
            field.label = label;
            fields.put(name, field);
        }
        return field;
    }

    Field field(String name) {
        return fields.get(name);
    }

    /** A link by its name (case is ignored), or null. */
    Link link(String name) {
        for (Link link : links.values()) {
            if (link.name.equalsIgnoreCase(name)) {
                return link;
            }
        }
        return null;
    }

    /** The first link to records of another module (case is ignored), or null. */
    Link linkTo(String moduleKey) {
        for (Link link : links.values()) {
            if (link.module.equalsIgnoreCase(moduleKey)) {
                return link;
            }
        }
        return null;
    }

    /** The label of an option of an enum field, or the value itself. */
    String optionLabel(String fieldName, String value) {
        Field field = fields.get(fieldName);
        if (field == null || field.options == null || value == null || !field.options.containsKey(value)) {
            return value == null ? "" : value;
        }
        return field.options.get(value);
    }

    /** Stored fields in table order. */
    List<Field> columns() {
        List<Field> columns = new ArrayList<>();
        for (Field field : fields.values()) {
            if (field.stored) {
                columns.add(field);
            }
        }
        return columns;
    }

    /** True for person modules, whose name is made of first and last name. */
    boolean isPerson() {
        return fields.containsKey("first_name") && fields.containsKey("last_name");
    }
}
