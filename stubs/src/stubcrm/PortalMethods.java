/*
 * Part of the stand-in CRM server for running and testing the app: portal set-up methods.
 */
package stubcrm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * getPortal_accessibleModules (the modules, actions, labels and layouts a portal contact's group
 * may use) and getLayoutAndFields (the modules' field and link definitions), both built from the
 * module definitions of the data file.
 */
final class PortalMethods {

    private PortalMethods() {
    }

    static void register(CrmServer server) {
        CrmStore store = server.store();
        server.add("getPortal_accessibleModules", request -> accessibleModules(store, request));
        server.add("getLayoutAndFields", request -> layoutAndFields(store, request));
    }

    /** The portal group of a contact, by its contact type; null when it has none. */
    static JsonObject groupOf(CrmStore store, Map<String, String> contact) {
        for (JsonElement element : Request.object(store.data, "portal").getAsJsonArray("groups")) {
            JsonObject group = element.getAsJsonObject();
            if (Request.names(group, "contact_types").contains(contact.get("contact_type_c"))) {
                return group;
            }
        }
        return null;
    }

    /**
     * {contact_id, modules_array, lang_code} → {Currencies, contact_group_id,
     * knowledgebase_categories, additional_setting, accessible_modules,
     * accessible_modulesLablesType, layouts}.
     */
    private static JsonElement accessibleModules(CrmStore store, Request request) throws Exception {
        Map<String, String> contact;
        try (Connection c = store.connect()) {
            contact = store.find(c, store.requireModule("Contacts"), request.text("contact_id"));
        }
        if (contact == null || "1".equals(contact.get("deleted"))) {
            throw new CrmError("No Records", -1, "No portal contact with this id");
        }
        JsonObject group = groupOf(store, contact);
        if (group == null || !"1".equals(contact.get("enable_portal_c"))) {
            throw new CrmError("Access Denied", 40, "You do not have access");
        }
        List<String> asked = Request.names(request.rest, "modules_array");

        JsonObject modules = new JsonObject();
        JsonObject labels = new JsonObject();
        JsonObject layouts = new JsonObject();
        for (String key : Request.names(group, "modules")) {
            ModuleDef module = store.module(key);
            if (module == null || (!asked.isEmpty() && !asked.contains(key))) {
                continue;
            }
            JsonObject action = new JsonObject();
            for (String name : new String[]{"create", "delete", "edit", "subpanel"}) {
                action.addProperty(name, module.actions.contains(name) ? "true" : "false");
            }
            JsonObject access = new JsonObject();
            access.addProperty("module_name", module.plural);
            access.add("action", action);
            modules.add(module.key, access);

            JsonObject label = new JsonObject();
            label.addProperty("singluar", module.singular);
            label.addProperty("plural", module.plural);
            labels.add(module.key, label);

            JsonObject views = new JsonObject();
            views.add("edit", panelView(module, module.panels));
            views.add("detail", panelView(module, module.detailPanels));
            views.add("list", listView(module));
            layouts.add(module.key, views);
        }

        JsonObject settings = new JsonObject();
        settings.addProperty("case_deflection", Request.text(group, "case_deflection"));
        settings.addProperty("calender", Request.text(group, "calender"));

        JsonObject answer = new JsonObject();
        answer.add("Currencies", Request.object(store.data, "currencies"));
        answer.addProperty("contact_group_id", Request.text(group, "id"));
        answer.add("knowledgebase_categories", group.has("kb_categories") ? group.get("kb_categories") : new JsonArray());
        answer.add("additional_setting", settings);
        answer.add("accessible_modules", modules);
        answer.add("accessible_modulesLablesType", labels);
        answer.add("layouts", layouts);
        return answer;
    }

    /**
     * An edit or detail view: {panels:{<panel>:{lable_value, panel_number, rows:[[field...]]}}},
     * each field {name, type, label_value, required, field_sequence, panel_number, row_number}.
     */
    private static JsonObject panelView(ModuleDef module, JsonArray panelDefs) {
        JsonObject panels = new JsonObject();
        for (int p = 0; p < panelDefs.size(); p++) {
            JsonObject panelDef = panelDefs.get(p).getAsJsonObject();
            JsonArray rows = new JsonArray();
            JsonArray rowDefs = panelDef.getAsJsonArray("rows");
            for (int r = 0; r < rowDefs.size(); r++) {
                JsonArray row = new JsonArray();
                JsonArray names = rowDefs.get(r).getAsJsonArray();
                for (int s = 0; s < names.size(); s++) {
                    ModuleDef.Field field = module.field(names.get(s).getAsString());
                    JsonObject cell = new JsonObject();
                    cell.addProperty("name", field.name);
                    cell.addProperty("type", field.type);
                    cell.addProperty("label_value", field.label);
                    cell.addProperty("required", field.required ? "1" : "0");
                    cell.addProperty("field_sequence", s);
                    cell.addProperty("panel_number", p);
                    cell.addProperty("row_number", r);
                    row.add(cell);
                }
                rows.add(row);
            }
            JsonObject panel = new JsonObject();
            panel.addProperty("lable_value", Request.text(panelDef, "label"));
            panel.addProperty("panel_number", p);
            panel.add("rows", rows);
            panels.add(Request.text(panelDef, "name"), panel);
        }
        JsonObject view = new JsonObject();
        view.add("panels", panels);
        return view;
    }

    /** The list view: {panels:{<COLUMN>:{label_value, field_sequence, type}}}. */
    private static JsonObject listView(ModuleDef module) {
        JsonObject panels = new JsonObject();
        for (int i = 0; i < module.listColumns.size(); i++) {
            ModuleDef.Field field = module.field(module.listColumns.get(i));
            JsonObject column = new JsonObject();
            column.addProperty("label_value", field.label);
            column.addProperty("field_sequence", i);
            column.addProperty("type", field.type);
            panels.add(field.name.toUpperCase(), column);
        }
        JsonObject view = new JsonObject();
        view.add("panels", panels);
        return view;
    }

    /**
     * {user_id, language, modules:[keys], views} → {<module>:{fields:{module_fields:{..},
     * link_fields:{..}, dynamic_fields}}}; unknown module keys are left out.
     */
    private static JsonElement layoutAndFields(CrmStore store, Request request) {
        JsonObject answer = new JsonObject();
        for (String key : Request.names(request.rest, "modules")) {
            ModuleDef module = store.module(key);
            if (module == null) {
                continue;
            }
            JsonObject moduleFields = new JsonObject();
            for (ModuleDef.Field field : module.fields.values()) {
                moduleFields.add(field.name, fieldDef(field));
            }
            JsonObject linkFields = new JsonObject();
            for (ModuleDef.Link link : module.links.values()) {
                JsonObject def = new JsonObject();
                def.addProperty("name", link.name);
                def.addProperty("type", "link");
                def.addProperty("id_name", "");
                def.addProperty("relationship", link.relationship);
                def.addProperty("module", link.module);
                def.addProperty("related_module", link.module);
                linkFields.add(link.name, def);
            }
            JsonObject fields = new JsonObject();
            fields.add("module_fields", moduleFields);
            fields.add("link_fields", linkFields);
            fields.add("dynamic_fields", module.dynamicFields);
            JsonObject entry = new JsonObject();
            entry.add("fields", fields);
            answer.add(key, entry);
        }
        return answer;
    }

    private static JsonObject fieldDef(ModuleDef.Field field) {
        JsonObject def = new JsonObject();
        def.addProperty("name", field.name);
        def.addProperty("type", field.type);
        def.addProperty("label", field.label);
        def.addProperty("required", field.required ? "1" : "0");
        def.addProperty("massupdate", "0");
        def.addProperty("default_value", field.defaultValue);
        JsonArray combined = new JsonArray();
        for (String part : field.combined) {
            combined.add(part);
        }
        def.add("combined_field_of", combined);
        def.addProperty("related_module", field.module);
        def.addProperty("id_name", field.idName);
        def.addProperty("source", field.stored ? "db" : "non-db");
        def.addProperty("len", field.len);
        if (field.options != null) {
            JsonObject options = new JsonObject();
            for (Map.Entry<String, String> option : field.options.entrySet()) {
                options.add(option.getKey(), CrmStore.nameValue(option.getKey(), option.getValue()));
            }
            def.add("options", options);
        }
        return def;
    }
}
