/*
 * Part of the stand-in CRM server for running and testing the app: attachments and files.
 */
package stubcrm;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Files kept in table crm_files and served by GET under files/: note attachments
 * (get_note_attachment, set_note_attachment), document revisions (get_document_revision,
 * set_document_revision), attachments as new notes (custom_set_attachment and the multipart
 * test_custom_set_attachment), files of record fields (biz_getAttachmentData and the multipart
 * biz_setEntryAttachment and biz_mob_set_contact_user_profile_image).
 */
final class FileMethods {

    private FileMethods() {
    }

    static void register(CrmServer server) {
        CrmStore store = server.store();
        server.add("get_note_attachment", request -> noteAttachment(store, request));
        server.add("set_note_attachment", request -> setNoteAttachment(store, request));
        server.add("get_document_revision", request -> documentRevision(store, request));
        server.add("set_document_revision", request -> setDocumentRevision(store, request));
        server.add("custom_set_attachment", request -> customSetAttachment(store, request));
        server.add("biz_getAttachmentData", request -> attachmentData(store, request));
        server.add("biz_setEntryAttachment", request -> setEntryAttachment(store, request));
        server.add("biz_mob_set_contact_user_profile_image", request -> setFieldImages(store, request));
        server.add("test_custom_set_attachment", request -> setNoteFiles(store, request));
    }

    /** {id, moduleName:"Notes"} → {note_attachment:{id, filename, file (Base64, "" without a file)}}. */
    private static JsonElement noteAttachment(CrmStore store, Request request) throws Exception {
        ModuleDef notes = store.requireModule("Notes");
        JsonObject attachment = new JsonObject();
        try (Connection c = store.connect()) {
            Map<String, String> note = liveRecord(store, c, notes, request.text("id"));
            CrmStore.StoredFile file = store.fileOf(c, "Notes", note.get("id"), "filename");
            // The answer holds only id, filename and file in this stub, unlike the server's own
            // get_note_attachment, which also gives the note's parent as related_module_id and
            // related_module_name.
            attachment.addProperty("id", note.get("id"));
            attachment.addProperty("filename", file == null ? "" : file.filename);
            attachment.addProperty("file", file == null ? "" : Base64.getEncoder().encodeToString(file.content));
        }
        JsonObject answer = new JsonObject();
        answer.add("note_attachment", attachment);
        return answer;
    }

    /** {note:{id, filename, file (Base64)}} → {id}: the note's attachment is replaced. */
    private static JsonElement setNoteAttachment(CrmStore store, Request request) throws Exception {
        JsonObject note = request.object("note");
        ModuleDef notes = store.requireModule("Notes");
        try (Connection c = store.connect()) {
            Map<String, String> row = liveRecord(store, c, notes, Request.text(note, "id"));
            attachToNote(store, c, row.get("id"), Request.text(note, "filename"), "", decode(Request.text(note, "file")),
                    request.userId);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", Request.text(note, "id"));
        return answer;
    }

    private static void attachToNote(CrmStore store, Connection c, String noteId, String filename, String mimeType,
                                     byte[] content, String userId) throws Exception {
        store.putFile(c, "Notes", noteId, "filename", filename, mimeType, content);
        Map<String, String> values = new LinkedHashMap<>();
        values.put("id", noteId);
        values.put("filename", filename);
        values.put("file_mime_type", mimeType.isEmpty() ? CrmStore.mimeOf(filename) : mimeType);
        store.save(c, store.requireModule("Notes"), values, userId);
    }

    /**
     * {id (a document revision id), moduleName:"Documents"} → {document_revision:{id, document_name,
     * revision, filename, file (Base64)}}.
     */
    private static JsonElement documentRevision(CrmStore store, Request request) throws Exception {
        JsonObject revision = new JsonObject();
        try (Connection c = store.connect()) {
            CrmStore.StoredFile file = store.file(c, request.text("id"));
            if (file == null || !file.ownerModule.equals("Documents")) {
                throw new CrmError("No Records", 20, "No document revision with id " + request.text("id"));
            }
            Map<String, String> document = store.find(c, store.requireModule("Documents"), file.ownerId);
            revision.addProperty("id", file.id);
            revision.addProperty("document_name", document == null ? "" : document.get("document_name"));
            revision.addProperty("revision", file.revision);
            revision.addProperty("filename", file.filename);
            revision.addProperty("file", Base64.getEncoder().encodeToString(file.content));
        }
        JsonObject answer = new JsonObject();
        answer.add("document_revision", revision);
        return answer;
    }

    /**
     * {document_revision:{id (the document), document_name, filename, file (Base64), revision}} →
     * {id (the new revision)}: the file becomes the document's next revision.
     */
    private static JsonElement setDocumentRevision(CrmStore store, Request request) throws Exception {
        JsonObject revision = request.object("document_revision");
        ModuleDef documents = store.requireModule("Documents");
        String revisionId = java.util.UUID.randomUUID().toString();
        try (Connection c = store.connect()) {
            Map<String, String> document = liveRecord(store, c, documents, Request.text(revision, "id"));
            // This stub ignores the revision sent in the request and numbers the new revision one
            // above the highest stored for the document, unlike the server's own
            // set_document_revision, which stores the revision number it is given.
            int number = 0;
            for (Map<String, String> row : CrmStore.query(c, "SELECT revision FROM crm_files WHERE owner_module = 'Documents'"
                    + " AND owner_id = ?", document.get("id"))) {
                number = Math.max(number, Integer.parseInt(row.get("revision")));
            }
            String filename = Request.text(revision, "filename");
            store.insertFile(c, revisionId, "Documents", document.get("id"), "revision", filename, "",
                    String.valueOf(number + 1), decode(Request.text(revision, "file")), CrmStore.now());
            Map<String, String> values = new LinkedHashMap<>();
            values.put("id", document.get("id"));
            values.put("filename", filename);
            values.put("document_revision_id", revisionId);
            values.put("revision", String.valueOf(number + 1));
            if (!Request.text(revision, "document_name").isEmpty()) {
                values.put("document_name", Request.text(revision, "document_name"));
            }
            store.save(c, documents, values, request.userId);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", revisionId);
        return answer;
    }

    /**
     * {attachmentDetails:[{name, file_mime_type, parent_type, parent_id, deleted, file (Base64),
     * filename, module:"Notes"}], contact_id} → {success:true, ids:[note ids]}: each file becomes a
     * note of its parent record, linked to the contact.
     */
    private static JsonElement customSetAttachment(CrmStore store, Request request) throws Exception {
        JsonArray ids = new JsonArray();
        try (Connection c = store.connect()) {
            JsonElement details = request.rest.get("attachmentDetails");
            if (details != null && details.isJsonPrimitive()) {
                details = JsonParser.parseString(details.getAsString());
            }
            if (details != null && details.isJsonArray()) {
                for (JsonElement element : details.getAsJsonArray()) {
                    JsonObject detail = element.getAsJsonObject();
                    if ("1".equals(Request.text(detail, "deleted"))) {
                        continue;
                    }
                    String filename = Request.text(detail, "filename").isEmpty()
                            ? Request.text(detail, "name") : Request.text(detail, "filename");
                    String noteId = newNote(store, c, Request.text(detail, "name"), Request.text(detail, "parent_type"),
                            Request.text(detail, "parent_id"), request.text("contact_id"), request.userId, filename,
                            Request.text(detail, "file_mime_type"), decode(Request.text(detail, "file")));
                    ids.add(noteId);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("ids", ids);
        return answer;
    }

    /** A new note of a parent record with its attachment, linked to the contact; its id. */
    private static String newNote(CrmStore store, Connection c, String name, String parentType, String parentId,
                                  String contactId, String userId, String filename, String mimeType, byte[] content)
            throws Exception {
        ModuleDef parent = store.module(parentType);
        if (parent == null || store.find(c, parent, parentId) == null) {
            throw new CrmError("No Records", 20, "No " + parentType + " record with id " + parentId);
        }
        Map<String, String> values = new LinkedHashMap<>();
        values.put("name", name);
        values.put("parent_type", parent.key);
        values.put("parent_id", parentId);
        values.put("contact_id", contactId);
        values.put("filename", filename);
        values.put("file_mime_type", mimeType.isEmpty() ? CrmStore.mimeOf(filename) : mimeType);
        Map<String, String> note = store.save(c, store.requireModule("Notes"), values, userId);
        store.putFile(c, "Notes", note.get("id"), "filename", filename, mimeType, content);
        if (!contactId.isEmpty()) {
            ModuleDef contacts = store.requireModule("Contacts");
            store.link(c, contacts, contacts.linkTo("Notes"), contactId, note.get("id"), false);
        }
        return note.get("id");
    }

    /**
     * {moduleName, recordID, fieldType, fieldName} → {imageContent (Base64, "" when the field has
     * no file), filename}; a note's attachment for Notes.
     */
    private static JsonElement attachmentData(CrmStore store, Request request) throws Exception {
        ModuleDef module = store.requireModule(request.text("moduleName"));
        JsonObject answer = new JsonObject();
        try (Connection c = store.connect()) {
            Map<String, String> row = liveRecord(store, c, module, request.text("recordID"));
            CrmStore.StoredFile file = store.fileOf(c, module.key, row.get("id"), request.text("fieldName"));
            answer.addProperty("imageContent", file == null ? "" : Base64.getEncoder().encodeToString(file.content));
            answer.addProperty("filename", file == null ? "" : file.filename);
        }
        return answer;
    }

    /**
     * Multipart {moduleName, record_id | valueList (JSON of field values), files[], fields[],
     * fieldTypes[]} → {success:true, id}: with valueList the record is saved first (unless a
     * duplicate exists: {success:false, msg}); each file is kept as the value of its field.
     */
    private static JsonElement setEntryAttachment(CrmStore store, Request request) throws Exception {
        ModuleDef module = store.requireModule(request.fields.get("moduleName"));
        JsonObject answer = new JsonObject();
        try (Connection c = store.connect()) {
            String id = CrmStore.nz(request.fields.get("record_id"));
            String valueList = CrmStore.nz(request.fields.get("valueList"));
            if (!valueList.isEmpty()) {
                Map<String, String> values = RecordMethods.nameValues(JsonParser.parseString(valueList));
                String duplicate = RecordMethods.duplicateOf(store, c, module, values);
                if (duplicate != null) {
                    answer.addProperty("success", false);
                    answer.addProperty("msg", duplicate);
                    return answer;
                }
                id = store.save(c, module, values, request.userId).get("id");
            }
            liveRecord(store, c, module, id);
            storeFieldFiles(store, c, module, id, request);
            answer.addProperty("success", true);
            answer.addProperty("id", id);
        }
        return answer;
    }

    /**
     * Multipart {moduleName, record_id, files[], fields[], fieldTypes[]} → {success:true,
     * image_url (the address of the first file)}; with no file sent (a profile saved without a
     * new photo), the record's current image is answered, or {success:false} when it has none.
     */
    private static JsonElement setFieldImages(CrmStore store, Request request) throws Exception {
        ModuleDef module = store.requireModule(request.fields.get("moduleName"));
        JsonObject answer = new JsonObject();
        try (Connection c = store.connect()) {
            String id = CrmStore.nz(request.fields.get("record_id"));
            liveRecord(store, c, module, id);
            List<CrmStore.StoredFile> stored = storeFieldFiles(store, c, module, id, request);
            CrmStore.StoredFile image = stored.isEmpty() ? currentImage(store, c, module, id) : stored.get(0);
            answer.addProperty("success", image != null);
            if (image != null) {
                answer.addProperty("image_url", store.fileUrl(image.id, image.filename));
            }
        }
        return answer;
    }

    /** The file of the record's first image field that has one, or null. */
    private static CrmStore.StoredFile currentImage(CrmStore store, Connection c, ModuleDef module, String id)
            throws Exception {
        for (ModuleDef.Field field : module.fields.values()) {
            CrmStore.StoredFile file = "image".equals(field.type) ? store.fileOf(c, module.key, id, field.name) : null;
            if (file != null) {
                return file;
            }
        }
        return null;
    }

    /**
     * Keeps each files[] part as the file of the field named by the filename of the fields[] part
     * at the same position ("filename" when missing); a stored field of the record gets the file
     * name as its value.
     */
    private static List<CrmStore.StoredFile> storeFieldFiles(CrmStore store, Connection c, ModuleDef module, String id,
                                                             Request request) throws Exception {
        List<Multipart.Part> files = parts(request, "files[]");
        List<Multipart.Part> fields = parts(request, "fields[]");
        List<CrmStore.StoredFile> stored = new ArrayList<>();
        Map<String, String> values = new LinkedHashMap<>();
        values.put("id", id);
        for (int i = 0; i < files.size(); i++) {
            Multipart.Part part = files.get(i);
            String field = i < fields.size() && !CrmStore.nz(fields.get(i).filename).isEmpty()
                    ? fields.get(i).filename : "filename";
            CrmStore.StoredFile file = new CrmStore.StoredFile();
            file.filename = part.filename;
            file.id = store.putFile(c, module.key, id, field, part.filename, mimeOf(part), part.data);
            stored.add(file);
            if (module.field(field) != null && module.field(field).stored) {
                values.put(field, part.filename);
            }
        }
        if (values.size() > 1) {
            store.save(c, module, values, request.userId);
        }
        return stored;
    }

    /**
     * Multipart {valueList:{contact_id, attachmentDetails:"[{id?, name, parent_type, parent_id,
     * deleted, module}]"}, files[]} → {success:true, created:[note ids], deleted:[note ids]}: an
     * entry without id takes the next files[] part as a new note of its parent; an entry with an
     * id and deleted true removes that note.
     */
    private static JsonElement setNoteFiles(CrmStore store, Request request) throws Exception {
        JsonObject valueList = JsonParser.parseString(CrmStore.nz(request.fields.get("valueList"))).getAsJsonObject();
        String contactId = Request.text(valueList, "contact_id");
        JsonElement details = valueList.get("attachmentDetails");
        if (details != null && details.isJsonPrimitive()) {
            details = JsonParser.parseString(details.getAsString());
        }
        List<Multipart.Part> files = parts(request, "files[]");
        JsonArray created = new JsonArray();
        JsonArray deleted = new JsonArray();
        ModuleDef notes = store.requireModule("Notes");
        try (Connection c = store.connect()) {
            int next = 0;
            if (details != null && details.isJsonArray()) {
                for (JsonElement element : details.getAsJsonArray()) {
                    JsonObject detail = element.getAsJsonObject();
                    String id = Request.text(detail, "id");
                    String gone = Request.text(detail, "deleted");
                    if (!id.isEmpty()) {
                        if (gone.equals("1") || gone.equalsIgnoreCase("true")) {
                            Map<String, String> values = new LinkedHashMap<>();
                            values.put("id", liveRecord(store, c, notes, id).get("id"));
                            values.put("deleted", "1");
                            store.save(c, notes, values, request.userId);
                            CrmStore.update(c, "UPDATE crm_files SET deleted = 1 WHERE owner_module = 'Notes' AND owner_id = ?", id);
                            deleted.add(id);
                        }
                    } else if (next < files.size()) {
                        Multipart.Part part = files.get(next++);
                        String noteId = newNote(store, c, Request.text(detail, "name").isEmpty() ? part.filename
                                        : Request.text(detail, "name"), Request.text(detail, "parent_type"),
                                Request.text(detail, "parent_id"), contactId, request.userId, part.filename,
                                mimeOf(part), part.data);
                        created.add(noteId);
                    }
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("created", created);
        answer.add("deleted", deleted);
        return answer;
    }

    private static List<Multipart.Part> parts(Request request, String name) {
        List<Multipart.Part> parts = new ArrayList<>();
        for (Multipart.Part part : request.files) {
            if (name.equals(part.name)) {
                parts.add(part);
            }
        }
        return parts;
    }

    /** The part's type, unless it is the generic one the app sends; else worked out from the name. */
    private static String mimeOf(Multipart.Part part) {
        String type = CrmStore.nz(part.contentType);
        return type.isEmpty() || type.startsWith("multipart/") || type.equals("application/octet-stream")
                ? CrmStore.mimeOf(part.filename) : type;
    }

    static Map<String, String> liveRecord(CrmStore store, Connection c, ModuleDef module, String id) throws Exception {
        Map<String, String> row = store.find(c, module, id);
        if (row == null || "1".equals(row.get("deleted"))) {
            throw new CrmError("No Records", 20, "No " + module.singular + " with id " + id);
        }
        return row;
    }

    private static byte[] decode(String base64) {
        try {
            return Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
