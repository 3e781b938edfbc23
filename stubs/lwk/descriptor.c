/* Stand-in native library `lwk` (see lwk.h): CT descriptors (WolletDescriptor) and SecretKey.
 * Accepted forms: ct(<blinding>,<script>) with <blinding> = slip77(<64 hex>) | elip151 |
 * <64 hex view private key> | <66 hex view public key>, and <script> = elwpkh(<key>) |
 * elsh(wpkh(<key>)) | elwsh(multi(k,<key>,...)); <key> = [fp/path] (optional) + xpub/tpub + /<0;1>/(star).
 * Public keys, scripts and blinding keys are SHA-256 derivations of the text's parts. */
#include "lwk.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* ---- parser ---- */
typedef struct { const char *s; size_t pos; char *err; size_t errlen; } P;

static int eat(P *p, const char *lit) {
    size_t n = strlen(lit);
    if (strncmp(p->s + p->pos, lit, n)) return 0;
    p->pos += n;
    return 1;
}
static int perr(P *p, const char *what) {
    snprintf(p->err, p->errlen, "invalid descriptor: %s at position %zu", what, p->pos);
    return 0;
}
static int is_hex(char c) { return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F'); }
static size_t hex_run(P *p) { size_t n = 0; while (is_hex(p->s[p->pos + n])) n++; return n; }
static int is_b58(char c) { return c && strchr("123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz", c); }

static int parse_key(P *p, Descriptor *d) {
    if (d->nkeys == MAX_KEYS) return perr(p, "too many keys");
    int i = d->nkeys;
    size_t start = p->pos;
    d->fps[i][0] = 0;
    d->paths[i] = NULL;
    if (eat(p, "[")) {
        if (hex_run(p) != 8) return perr(p, "key origin fingerprint must be 8 hex digits");
        for (int k = 0; k < 8; k++) d->fps[i][k] = p->s[p->pos + k] | 32;
        d->fps[i][8] = 0;
        p->pos += 8;
        char path[128] = "";
        size_t pl = 0;
        while (eat(p, "/")) {
            size_t nd = 0;
            while (p->s[p->pos + nd] >= '0' && p->s[p->pos + nd] <= '9') nd++;
            if (!nd || nd > 10) return perr(p, "key origin path step must be a number");
            if (pl + nd + 3 >= sizeof path) return perr(p, "key origin path too long");
            if (pl) path[pl++] = '/';
            memcpy(path + pl, p->s + p->pos, nd);
            pl += nd;
            p->pos += nd;
            if (eat(p, "'") || eat(p, "h")) path[pl++] = '\'';
            path[pl] = 0;
        }
        if (!eat(p, "]")) return perr(p, "expected ']' closing the key origin");
        d->paths[i] = xstrdup(path);
    }
    size_t kstart = p->pos;
    int mainnet;
    if (eat(p, "xpub")) mainnet = 1;
    else if (eat(p, "tpub")) mainnet = 0;
    else return perr(p, "expected an extended public key starting with xpub or tpub");
    size_t nb = 0;
    while (is_b58(p->s[p->pos + nb])) nb++;
    if (!nb) return perr(p, "extended public key has no base58 digits");
    p->pos += nb;
    if (d->nkeys && mainnet != d->mainnet) return perr(p, "keys mix mainnet (xpub) and testnet (tpub)");
    d->mainnet = mainnet;
    d->xpubs[i] = xcalloc(p->pos - kstart + 1, 1);
    memcpy(d->xpubs[i], p->s + kstart, p->pos - kstart);
    if (!eat(p, "/<0;1>/*")) return perr(p, "key must end with /<0;1>/*");
    d->keys[i] = xcalloc(p->pos - start + 1, 1);
    memcpy(d->keys[i], p->s + start, p->pos - start);
    d->nkeys++;
    return 1;
}

static int parse(P *p, Descriptor *d) {
    if (!eat(p, "ct(")) return perr(p, "expected ct(");
    if (eat(p, "slip77(")) {
        if (hex_run(p) != 64) return perr(p, "slip77 master key must be 64 hex digits");
        char *h = strndup(p->s + p->pos, 64);
        uint8_t *b; size_t n;
        hex_to(h, &b, &n);
        memcpy(d->bkey, b, 32);
        free(h); free(b);
        p->pos += 64;
        if (!eat(p, ")")) return perr(p, "expected ')' after the slip77 key");
        d->blinding = BK_SLIP77;
    } else if (eat(p, "elip151")) {
        d->blinding = BK_ELIP151;
    } else {
        size_t n = hex_run(p);
        if (n != 64 && n != 66)
            return perr(p, "blinding key must be slip77(<64 hex>), elip151, or a view key of 64 or 66 hex digits");
        char *h = strndup(p->s + p->pos, n);
        uint8_t *b; size_t bn;
        hex_to(h, &b, &bn);
        free(h);
        if (n == 66 && b[0] != 2 && b[0] != 3) { free(b); return perr(p, "view public key must start with 02 or 03"); }
        memcpy(d->bkey, b, bn);
        free(b);
        p->pos += n;
        d->blinding = n == 64 ? BK_VIEW_PRIV : BK_VIEW_PUB;
    }
    if (!eat(p, ",")) return perr(p, "expected ',' after the blinding key");
    size_t inner = p->pos;
    if (eat(p, "elwpkh(")) {
        d->kind = DESC_WPKH;
        if (!parse_key(p, d)) return 0;
        if (!eat(p, ")")) return perr(p, "expected ')' closing elwpkh");
    } else if (eat(p, "elsh(wpkh(")) {
        d->kind = DESC_SH_WPKH;
        if (!parse_key(p, d)) return 0;
        if (!eat(p, "))")) return perr(p, "expected '))' closing elsh(wpkh");
    } else if (eat(p, "elwsh(multi(")) {
        d->kind = DESC_WSH_MULTI;
        size_t nd = 0;
        while (p->s[p->pos + nd] >= '0' && p->s[p->pos + nd] <= '9') nd++;
        if (!nd || nd > 2) return perr(p, "multi threshold must be a number");
        d->threshold = atoi(p->s + p->pos);
        p->pos += nd;
        while (eat(p, ","))
            if (!parse_key(p, d)) return 0;
        if (!eat(p, "))")) return perr(p, "expected '))' closing elwsh(multi");
        if (d->threshold < 1 || d->threshold > d->nkeys) return perr(p, "multi threshold must be between 1 and the number of keys");
    } else {
        return perr(p, "script must be elwpkh(...), elsh(wpkh(...)) or elwsh(multi(...))");
    }
    size_t inner_end = p->pos;
    if (!eat(p, ")")) return perr(p, "expected ')' closing ct(");
    if (p->s[p->pos]) return perr(p, "unexpected text after the descriptor");
    if (d->kind != DESC_WSH_MULTI) d->threshold = 1;
    if (d->blinding == BK_ELIP151)
        tagged_hash("elip151", p->s + inner, inner_end - inner, NULL, 0, NULL, 0, d->bkey);
    d->amp0 = d->kind == DESC_WSH_MULTI && d->nkeys == 2 && amp0_server_key(d->xpubs[0]);
    return 1;
}

Descriptor *desc_parse(const char *s, char *err, size_t errlen) {
    Descriptor *d = xcalloc(1, sizeof *d);
    P p = { s, 0, err, errlen };
    if (!parse(&p, d)) { free(d); return NULL; }
    d->text = xstrdup(s);
    return d;
}

void desc_pubkey(const Descriptor *d, int key, int chain, uint32_t index, uint8_t out[33]) {
    uint8_t ci[8] = { 0, 0, 0, (uint8_t)chain, index >> 24, index >> 16, index >> 8, index };
    uint8_t h[32];
    tagged_hash("pubkey", d->xpubs[key], strlen(d->xpubs[key]), ci, 8, NULL, 0, h);
    out[0] = 0x02 | (h[31] & 1);
    memcpy(out + 1, h, 32);
}

void desc_script(const Descriptor *d, int chain, uint32_t index, Bytes *out) {
    uint8_t pk[33], h[32], s[3 + MAX_KEYS * 34];
    size_t n = 0;
    if (d->kind == DESC_WSH_MULTI) {
        s[n++] = (uint8_t)(0x50 + d->threshold);
        for (int i = 0; i < d->nkeys; i++) {
            s[n++] = 33;
            desc_pubkey(d, i, chain, index, s + n);
            n += 33;
        }
        s[n++] = (uint8_t)(0x50 + d->nkeys);
        s[n++] = 0xae;
        uint8_t spk[34] = { 0x00, 0x20 };
        sha256(s, n, spk + 2);
        *out = bytes_copy(spk, 34);
        return;
    }
    uint8_t wp[22] = { 0x00, 0x14 };
    desc_pubkey(d, 0, chain, index, pk);
    sha256(pk, 33, h);
    memcpy(wp + 2, h, 20);
    if (d->kind == DESC_WPKH) { *out = bytes_copy(wp, 22); return; }
    uint8_t sh[23] = { 0xa9, 0x14 };
    sha256(wp, 22, h);
    memcpy(sh + 2, h, 20);
    sh[22] = 0x87;
    *out = bytes_copy(sh, 23);
}

int desc_blinding_priv(const Descriptor *d, const Bytes *script, uint8_t out[32]) {
    switch (d->blinding) {
    case BK_SLIP77:
    case BK_ELIP151: tagged_hash("slip77-key", d->bkey, 32, script->b, script->n, NULL, 0, out); return 1;
    case BK_VIEW_PRIV: memcpy(out, d->bkey, 32); return 1;
    default: memset(out, 0, 32); return 0;
    }
}

void desc_blinding_pubkey(const Descriptor *d, const Bytes *script, uint8_t out[33]) {
    uint8_t priv[32];
    if (desc_blinding_priv(d, script, priv)) blinding_pub(priv, out);
    else memcpy(out, d->bkey, 33);
}

/* ---- WolletDescriptor ---- */
EXPORT void *uniffi_lwk_fn_constructor_wolletdescriptor_new(RustBuffer text, RustCallStatus *st) {
    char *s = rb_cstr(text), err[512];
    Descriptor *d = desc_parse(s, err, sizeof err);
    free(s);
    if (!d) FAIL(st, "%s", err);
    return d;
}
EXPORT void *uniffi_lwk_fn_clone_wolletdescriptor(void *p, RustCallStatus *st) { (void)st; return p; }
EXPORT void uniffi_lwk_fn_free_wolletdescriptor(void *p, RustCallStatus *st) { (void)p; (void)st; }

EXPORT int8_t uniffi_lwk_fn_method_wolletdescriptor_is_mainnet(Descriptor *d, RustCallStatus *st) {
    (void)st;
    return (int8_t)d->mainnet;
}
EXPORT int8_t uniffi_lwk_fn_method_wolletdescriptor_is_amp0(Descriptor *d, RustCallStatus *st) {
    (void)st;
    return (int8_t)d->amp0;
}

EXPORT void *uniffi_lwk_fn_method_wolletdescriptor_script_pubkey(Descriptor *d, RustBuffer ext_int, uint32_t index,
                                                                RustCallStatus *st) {
    R r = r_of(ext_int);
    uint32_t chain = r_u32(&r);
    if (r.bad || chain < 1 || chain > 2) FAIL(st, "script_pubkey: unknown chain variant %u", chain);
    Bytes *s = xcalloc(1, sizeof *s);
    desc_script(d, (int)chain - 1, index, s);
    return s;
}

EXPORT RustBuffer uniffi_lwk_fn_method_wolletdescriptor_derive_blinding_key(Descriptor *d, Bytes *script,
                                                                           RustCallStatus *st) {
    (void)st;
    SecretKey *k = xcalloc(1, sizeof *k);
    if (!desc_blinding_priv(d, script, k->k)) { free(k); k = NULL; }
    return rb_opt_ptr(k);
}

EXPORT RustBuffer uniffi_lwk_fn_method_wolletdescriptor_url_encoded_descriptor(Descriptor *d, RustCallStatus *st) {
    (void)st;
    static const char hx[] = "0123456789ABCDEF";
    size_t n = strlen(d->text), j = 0;
    char *s = xcalloc(3 * n + 1, 1);
    for (size_t i = 0; i < n; i++) {
        unsigned char c = (unsigned char)d->text[i];
        if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || strchr("-._~", c)) {
            s[j++] = (char)c;
        } else {
            s[j++] = '%'; s[j++] = hx[c >> 4]; s[j++] = hx[c & 15];
        }
    }
    RustBuffer b = rb_str(s);
    free(s);
    return b;
}

EXPORT RustBuffer uniffi_lwk_fn_method_wolletdescriptor_uniffi_trait_display(Descriptor *d, RustCallStatus *st) {
    (void)st;
    return rb_str(d->text);
}

/* ---- SecretKey ---- */
EXPORT void *uniffi_lwk_fn_constructor_secretkey_from_bytes(RustBuffer bytes, RustCallStatus *st) {
    R r = r_of(bytes);
    size_t n;
    uint8_t *b = r_bytes(&r, &n);
    if (r.bad || n != 32) { free(b); FAIL(st, "secret key must be 32 bytes, got %zu", n); }
    SecretKey *k = xcalloc(1, sizeof *k);
    memcpy(k->k, b, 32);
    free(b);
    return k;
}
EXPORT RustBuffer uniffi_lwk_fn_method_secretkey_bytes(SecretKey *k, RustCallStatus *st) {
    (void)st;
    return rb_bytes(k->k, 32);
}
EXPORT void *uniffi_lwk_fn_clone_secretkey(void *p, RustCallStatus *st) { (void)st; return p; }
EXPORT void uniffi_lwk_fn_free_secretkey(void *p, RustCallStatus *st) { (void)p; (void)st; }
