/* Stand-in (see lwk.h): transactions in the stand-in's own binary format, confidential outputs,
 * issuance helpers, and the Transaction, OutPoint and TxOutSecrets objects.
 *
 * Format (big-endian): u32 version 2, u8 witness flag, u32 input count, inputs (txid, vout,
 * issuance kind, and for an issuance its amounts and entropy), u32 output count, outputs (script,
 * confidential flag, then either the clear asset and value, or the blinding public key, the nonce
 * and the asset and value masked by SHA-256 of (blinding key, nonce)), then, with the flag, each
 * input's witness. Reading unmasks, so a parsed output holds its clear values ("the ledger opens
 * commitments"); who may read it is decided by txout_unblind. */
#include "lwk.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

Tx *tx_new(void) { return xcalloc(1, sizeof(Tx)); }

TxIn *tx_add_in(Tx *t) {
    t->in = realloc(t->in, sizeof(TxIn) * (size_t)(t->nin + 1));
    memset(&t->in[t->nin], 0, sizeof(TxIn));
    return &t->in[t->nin++];
}
TxOut *tx_add_out(Tx *t) {
    t->out = realloc(t->out, sizeof(TxOut) * (size_t)(t->nout + 1));
    memset(&t->out[t->nout], 0, sizeof(TxOut));
    return &t->out[t->nout++];
}

Tx *tx_clone(const Tx *t) {
    Tx *c = tx_new();
    for (int i = 0; i < t->nin; i++) {
        TxIn *in = tx_add_in(c);
        *in = t->in[i];
        for (int k = 0; k < in->nwit; k++) in->wit[k] = bytes_copy(t->in[i].wit[k].b, t->in[i].wit[k].n);
    }
    for (int i = 0; i < t->nout; i++) {
        TxOut *o = tx_add_out(c);
        *o = t->out[i];
        o->script = bytes_copy(t->out[i].script.b, t->out[i].script.n);
    }
    return c;
}

static void mask(const TxOut *o, uint8_t m[32], uint64_t *mv) {
    uint8_t h[32];
    tagged_hash("mask-asset", o->bpub, 33, o->nonce, 32, NULL, 0, m);
    tagged_hash("mask-value", o->bpub, 33, o->nonce, 32, NULL, 0, h);
    *mv = 0;
    for (int i = 0; i < 8; i++) *mv = *mv << 8 | h[i];
}

void tx_write(const Tx *t, W *w, int witness) {
    w_u32(w, 2);
    w_u8(w, witness ? 1 : 0);
    w_u32(w, (uint32_t)t->nin);
    for (int i = 0; i < t->nin; i++) {
        const TxIn *in = &t->in[i];
        w_raw(w, in->txid, 32);
        w_u32(w, in->vout);
        w_u8(w, (uint8_t)in->issuance);
        if (in->issuance) {
            w_u64(w, in->issue_amount);
            w_u64(w, in->token_amount);
            w_raw(w, in->entropy, 32);
        }
    }
    w_u32(w, (uint32_t)t->nout);
    for (int i = 0; i < t->nout; i++) {
        const TxOut *o = &t->out[i];
        w_bytes(w, o->script.b, o->script.n);
        w_u8(w, o->blinded ? 1 : 0);
        if (o->blinded) {
            uint8_t m[32], a[32];
            uint64_t mv;
            mask(o, m, &mv);
            for (int k = 0; k < 32; k++) a[k] = o->asset[k] ^ m[k];
            w_raw(w, o->bpub, 33);
            w_raw(w, o->nonce, 32);
            w_raw(w, a, 32);
            w_u64(w, o->value ^ mv);
        } else {
            w_raw(w, o->asset, 32);
            w_u64(w, o->value);
        }
    }
    if (witness)
        for (int i = 0; i < t->nin; i++) {
            w_u8(w, (uint8_t)t->in[i].nwit);
            for (int k = 0; k < t->in[i].nwit; k++) w_bytes(w, t->in[i].wit[k].b, t->in[i].wit[k].n);
        }
}

Tx *tx_read(R *r) {
    if (r_u32(r) != 2) return NULL;
    uint8_t witness = r_u8(r);
    uint32_t nin = r_u32(r);
    if (r->bad || witness > 1 || nin > (r->len - r->pos) / 37) return NULL;
    Tx *t = tx_new();
    for (uint32_t i = 0; i < nin; i++) {
        TxIn *in = tx_add_in(t);
        r_raw(r, in->txid, 32);
        in->vout = r_u32(r);
        in->issuance = r_u8(r);
        if (in->issuance > 2) return NULL;
        if (in->issuance) {
            in->issue_amount = r_u64(r);
            in->token_amount = r_u64(r);
            r_raw(r, in->entropy, 32);
        }
    }
    uint32_t nout = r_u32(r);
    if (r->bad || nout > (r->len - r->pos) / 45) return NULL;
    for (uint32_t i = 0; i < nout; i++) {
        TxOut *o = tx_add_out(t);
        o->script.b = r_bytes(r, &o->script.n);
        o->blinded = r_u8(r);
        if (o->blinded > 1) return NULL;
        if (o->blinded) {
            uint8_t m[32];
            uint64_t mv;
            r_raw(r, o->bpub, 33);
            r_raw(r, o->nonce, 32);
            r_raw(r, o->asset, 32);
            o->value = r_u64(r);
            mask(o, m, &mv);
            for (int k = 0; k < 32; k++) o->asset[k] ^= m[k];
            o->value ^= mv;
        } else {
            r_raw(r, o->asset, 32);
            o->value = r_u64(r);
        }
    }
    if (witness)
        for (uint32_t i = 0; i < nin; i++) {
            TxIn *in = &t->in[i];
            in->nwit = r_u8(r);
            if (in->nwit > MAX_KEYS) return NULL;
            for (int k = 0; k < in->nwit; k++) in->wit[k].b = r_bytes(r, &in->wit[k].n);
        }
    return r->bad ? NULL : t;
}

char *tx_hex(const Tx *t) {
    W w = {0};
    tx_write(t, &w, 1);
    char *s = hex_of(w.d, w.len);
    free(w.d);
    return s;
}

Tx *tx_from_hex(const char *hex, char *err, size_t errlen) {
    uint8_t *b;
    size_t n;
    if (!hex_to(hex, &b, &n)) { snprintf(err, errlen, "invalid transaction: not hex"); return NULL; }
    R r = r_mem(b, n);
    Tx *t = tx_read(&r);
    if (!t || r.pos != n) { snprintf(err, errlen, "invalid transaction: malformed bytes"); return NULL; }
    return t;
}

void tx_txid(const Tx *t, uint8_t out[32]) {
    W w = {0};
    tx_write(t, &w, 0);
    sha256d(w.d, w.len, out);
    free(w.d);
}

uint64_t tx_fee(const Tx *t) {
    uint64_t f = 0;
    for (int i = 0; i < t->nout; i++)
        if (!t->out[i].script.n) f += t->out[i].value;
    return f;
}

int txout_unblind(const TxOut *o, const uint8_t priv[32], TxOut *clear) {
    uint8_t pub[33];
    if (!o->blinded) return 0;
    blinding_pub(priv, pub);
    if (memcmp(pub, o->bpub, 33)) return 0;
    *clear = *o;
    return 1;
}

static void be64(uint64_t v, uint8_t b[8]) { for (int i = 0; i < 8; i++) b[i] = (uint8_t)(v >> (56 - 8 * i)); }

void txout_abf(const TxOut *o, uint8_t out[32]) {
    if (!o->blinded) { memset(out, 0, 32); return; }
    tagged_hash("abf", o->nonce, 32, NULL, 0, NULL, 0, out);
}
void txout_vbf(const TxOut *o, uint8_t out[32]) {
    uint8_t v[8];
    if (!o->blinded) { memset(out, 0, 32); return; }
    be64(o->value, v);
    tagged_hash("vbf", o->nonce, 32, o->asset, 32, v, 8, out);
}
void txout_asset_commitment(const TxOut *o, uint8_t out[33]) {
    uint8_t abf[32];
    if (!o->blinded) { memset(out, 0, 33); return; }
    txout_abf(o, abf);
    tagged_hash("asset-commitment", o->asset, 32, abf, 32, NULL, 0, out + 1);
    out[0] = 0x0a | (out[32] & 1);
}
void txout_value_commitment(const TxOut *o, uint8_t out[33]) {
    uint8_t vbf[32], ac[33], v[8];
    if (!o->blinded) { memset(out, 0, 33); return; }
    txout_vbf(o, vbf);
    txout_asset_commitment(o, ac);
    be64(o->value, v);
    tagged_hash("value-commitment", v, 8, vbf, 32, ac, 33, out + 1);
    out[0] = 0x08 | (out[32] & 1);
}

void issuance_entropy(const uint8_t txid[32], uint32_t vout, const uint8_t contract[32], uint8_t out[32]) {
    uint8_t v[4] = { vout >> 24, vout >> 16, vout >> 8, vout };
    uint8_t zero[32] = {0};
    uint8_t pre[36];
    memcpy(pre, txid, 32);
    memcpy(pre + 32, v, 4);
    tagged_hash("issuance-entropy", pre, 36, contract ? contract : zero, 32, NULL, 0, out);
}
void issuance_asset(const uint8_t entropy[32], uint8_t out[32]) { tagged_hash("asset", entropy, 32, NULL, 0, NULL, 0, out); }
void issuance_token(const uint8_t entropy[32], uint8_t out[32]) { tagged_hash("token", entropy, 32, NULL, 0, NULL, 0, out); }

OutPoint *outpoint_new(const uint8_t txid[32], uint32_t vout) {
    OutPoint *o = xcalloc(1, sizeof *o);
    memcpy(o->txid, txid, 32);
    o->vout = vout;
    return o;
}
TxOutSecrets *txoutsecrets_new(const TxOut *clear) {
    TxOutSecrets *s = xcalloc(1, sizeof *s);
    s->out = *clear;
    s->out.script = bytes_copy(clear->script.b, clear->script.n);
    return s;
}
Txid *txid_new(const uint8_t h[32]) {
    Txid *t = xcalloc(1, sizeof *t);
    memcpy(t->h, h, 32);
    return t;
}

/* ---- Transaction object: a Tx* ---- */
EXPORT Tx *uniffi_lwk_fn_constructor_transaction_new(RustBuffer hex, RustCallStatus *st) {
    char err[256];
    Tx *t = tx_from_hex(rb_cstr(hex), err, sizeof err);
    if (!t) FAIL(st, "%s", err);
    return t;
}
EXPORT Tx *uniffi_lwk_fn_clone_transaction(Tx *t, RustCallStatus *st) { (void)st; return t; }
EXPORT void uniffi_lwk_fn_free_transaction(Tx *t, RustCallStatus *st) { (void)t; (void)st; }
EXPORT Txid *uniffi_lwk_fn_method_transaction_txid(Tx *t, RustCallStatus *st) {
    uint8_t h[32];
    (void)st;
    tx_txid(t, h);
    return txid_new(h);
}
EXPORT RustBuffer uniffi_lwk_fn_method_transaction_uniffi_trait_display(Tx *t, RustCallStatus *st) {
    (void)st;
    char *s = tx_hex(t);
    RustBuffer b = rb_str(s);
    free(s);
    return b;
}

/* ---- OutPoint object: "<txid hex>:<vout>" ---- */
EXPORT OutPoint *uniffi_lwk_fn_constructor_outpoint_new(RustBuffer s, RustCallStatus *st) {
    char *str = rb_cstr(s), *colon = strrchr(str, ':'), *end;
    uint8_t *h;
    size_t n;
    if (!colon) FAIL(st, "invalid outpoint '%s': expected <txid>:<vout>", str);
    *colon = 0;
    if (strlen(str) != 64 || !hex_to(str, &h, &n)) FAIL(st, "invalid outpoint: txid '%s' is not 64 hex digits", str);
    unsigned long v = strtoul(colon + 1, &end, 10);
    if (!colon[1] || *end || colon[1] == '-' || v > UINT32_MAX) FAIL(st, "invalid outpoint: vout '%s' is not a number", colon + 1);
    return outpoint_new(h, (uint32_t)v);
}
EXPORT OutPoint *uniffi_lwk_fn_clone_outpoint(OutPoint *o, RustCallStatus *st) { (void)st; return o; }
EXPORT void uniffi_lwk_fn_free_outpoint(OutPoint *o, RustCallStatus *st) { (void)o; (void)st; }
EXPORT Txid *uniffi_lwk_fn_method_outpoint_txid(OutPoint *o, RustCallStatus *st) { (void)st; return txid_new(o->txid); }
EXPORT uint32_t uniffi_lwk_fn_method_outpoint_vout(OutPoint *o, RustCallStatus *st) { (void)st; return o->vout; }

/* ---- TxOutSecrets object: an output's clear values; hex strings, commitments "" when explicit ---- */
static RustBuffer hex_rb(const uint8_t *p, size_t n) {
    char *s = hex_of(p, n);
    RustBuffer b = rb_str(s);
    free(s);
    return b;
}
EXPORT TxOutSecrets *uniffi_lwk_fn_clone_txoutsecrets(TxOutSecrets *s, RustCallStatus *st) { (void)st; return s; }
EXPORT void uniffi_lwk_fn_free_txoutsecrets(TxOutSecrets *s, RustCallStatus *st) { (void)s; (void)st; }
EXPORT RustBuffer uniffi_lwk_fn_method_txoutsecrets_asset(TxOutSecrets *s, RustCallStatus *st) { (void)st; return hex_rb(s->out.asset, 32); }
EXPORT uint64_t uniffi_lwk_fn_method_txoutsecrets_value(TxOutSecrets *s, RustCallStatus *st) { (void)st; return s->out.value; }
EXPORT int8_t uniffi_lwk_fn_method_txoutsecrets_is_explicit(TxOutSecrets *s, RustCallStatus *st) { (void)st; return !s->out.blinded; }
EXPORT RustBuffer uniffi_lwk_fn_method_txoutsecrets_asset_bf(TxOutSecrets *s, RustCallStatus *st) {
    uint8_t b[32];
    (void)st;
    txout_abf(&s->out, b);
    return hex_rb(b, 32);
}
EXPORT RustBuffer uniffi_lwk_fn_method_txoutsecrets_value_bf(TxOutSecrets *s, RustCallStatus *st) {
    uint8_t b[32];
    (void)st;
    txout_vbf(&s->out, b);
    return hex_rb(b, 32);
}
EXPORT RustBuffer uniffi_lwk_fn_method_txoutsecrets_asset_commitment(TxOutSecrets *s, RustCallStatus *st) {
    uint8_t c[33];
    (void)st;
    if (!s->out.blinded) return rb_str("");
    txout_asset_commitment(&s->out, c);
    return hex_rb(c, 33);
}
EXPORT RustBuffer uniffi_lwk_fn_method_txoutsecrets_value_commitment(TxOutSecrets *s, RustCallStatus *st) {
    uint8_t c[33];
    (void)st;
    if (!s->out.blinded) return rb_str("");
    txout_value_commitment(&s->out, c);
    return hex_rb(c, 33);
}
