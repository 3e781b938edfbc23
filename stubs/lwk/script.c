/* Stand-in (see lwk.h): Script and Txid objects. */
#include "lwk.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const char *opname(uint8_t op) {
    static char buf[24];
    switch (op) {
    case 0x00: return "OP_0";
    case 0x4f: return "OP_1NEGATE";
    case 0x61: return "OP_NOP";
    case 0x63: return "OP_IF";
    case 0x64: return "OP_NOTIF";
    case 0x67: return "OP_ELSE";
    case 0x68: return "OP_ENDIF";
    case 0x69: return "OP_VERIFY";
    case 0x6a: return "OP_RETURN";
    case 0x75: return "OP_DROP";
    case 0x76: return "OP_DUP";
    case 0x7c: return "OP_SWAP";
    case 0x82: return "OP_SIZE";
    case 0x87: return "OP_EQUAL";
    case 0x88: return "OP_EQUALVERIFY";
    case 0xa8: return "OP_SHA256";
    case 0xa9: return "OP_HASH160";
    case 0xaa: return "OP_HASH256";
    case 0xac: return "OP_CHECKSIG";
    case 0xad: return "OP_CHECKSIGVERIFY";
    case 0xae: return "OP_CHECKMULTISIG";
    case 0xaf: return "OP_CHECKMULTISIGVERIFY";
    case 0xb1: return "OP_CHECKLOCKTIMEVERIFY";
    case 0xb2: return "OP_CHECKSEQUENCEVERIFY";
    }
    if (op >= 0x51 && op <= 0x60) snprintf(buf, sizeof buf, "OP_PUSHNUM_%d", op - 0x50);
    else snprintf(buf, sizeof buf, "OP_UNKNOWN_0x%02x", op);
    return buf;
}

static char *script_asm(const Bytes *s) {
    W w = {0};
    for (size_t i = 0; i < s->n;) {
        uint8_t op = s->b[i++];
        size_t len = 0, hdr = 0;
        const char *name = NULL;
        char tmp[32];
        if (op >= 0x01 && op <= 0x4b) { len = op; snprintf(tmp, sizeof tmp, "OP_PUSHBYTES_%d", op); name = tmp; }
        else if (op == 0x4c) { hdr = 1; name = "OP_PUSHDATA1"; }
        else if (op == 0x4d) { hdr = 2; name = "OP_PUSHDATA2"; }
        else if (op == 0x4e) { hdr = 4; name = "OP_PUSHDATA4"; }
        else name = opname(op);
        if (hdr) {
            if (s->n - i < hdr) { name = "<unexpected end>"; i = s->n; }
            else { for (size_t k = 0; k < hdr; k++) len |= (size_t)s->b[i + k] << (8 * k); i += hdr; }
        }
        if (w.len) w_raw(&w, " ", 1);
        w_raw(&w, name, strlen(name));
        if (len) {
            if (s->n - i < len) { const char *e = " <push past end>"; w_raw(&w, e, strlen(e)); break; }
            char *h = hex_of(s->b + i, len);
            w_raw(&w, " ", 1);
            w_raw(&w, h, strlen(h));
            free(h);
            i += len;
        }
    }
    w_u8(&w, 0);
    return (char *)w.d;
}

EXPORT Bytes *uniffi_lwk_fn_constructor_script_new(RustBuffer hex, RustCallStatus *st) {
    char *s = rb_cstr(hex);
    uint8_t *b;
    size_t n;
    if (!hex_to(s, &b, &n)) FAIL(st, "invalid script hex '%s': odd length or a non-hex character", s);
    Bytes *sc = xcalloc(1, sizeof *sc);
    sc->b = b;
    sc->n = n;
    return sc;
}
EXPORT Bytes *uniffi_lwk_fn_clone_script(Bytes *s, RustCallStatus *st) { (void)st; return s; }
EXPORT void uniffi_lwk_fn_free_script(Bytes *s, RustCallStatus *st) { (void)s; (void)st; }
EXPORT RustBuffer uniffi_lwk_fn_method_script_bytes(Bytes *s, RustCallStatus *st) { (void)st; return rb_bytes(s->b, s->n); }
EXPORT RustBuffer uniffi_lwk_fn_method_script_to_asm(Bytes *s, RustCallStatus *st) {
    (void)st;
    char *a = script_asm(s);
    RustBuffer r = rb_str(a);
    free(a);
    return r;
}
EXPORT int8_t uniffi_lwk_fn_method_script_is_provably_unspendable(Bytes *s, RustCallStatus *st) {
    (void)st;
    return s->n > 0 && s->b[0] == 0x6a;
}
EXPORT RustBuffer uniffi_lwk_fn_method_script_uniffi_trait_display(Bytes *s, RustCallStatus *st) {
    (void)st;
    return rb_str(hex_of(s->b, s->n));
}

/* ---- Txid ---- */
EXPORT Txid *uniffi_lwk_fn_constructor_txid_new(RustBuffer hex, RustCallStatus *st) {
    char *s = rb_cstr(hex);
    uint8_t *b;
    size_t n;
    if (strlen(s) != 64) FAIL(st, "invalid txid '%s': expected 64 hex digits, got %zu", s, strlen(s));
    if (!hex_to(s, &b, &n)) FAIL(st, "invalid txid '%s': not hex", s);
    Txid *t = xcalloc(1, sizeof *t);
    memcpy(t->h, b, 32);
    return t;
}
EXPORT Txid *uniffi_lwk_fn_clone_txid(Txid *t, RustCallStatus *st) { (void)st; return t; }
EXPORT void uniffi_lwk_fn_free_txid(Txid *t, RustCallStatus *st) { (void)t; (void)st; }
EXPORT RustBuffer uniffi_lwk_fn_method_txid_bytes(Txid *t, RustCallStatus *st) { (void)st; return rb_bytes(t->h, 32); }
EXPORT RustBuffer uniffi_lwk_fn_method_txid_uniffi_trait_display(Txid *t, RustCallStatus *st) {
    (void)st;
    return rb_str(hex_of(t->h, 32));
}
