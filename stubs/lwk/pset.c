/* Stand-in native library `lwk` (see lwk.h): PSET model and base64 form, Signer.sign, and the
 * wallet's PSET methods (finalize, pset_details, add_details, extract_wallet_utxos,
 * unblind_utxos_with). */
#include "lwk.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const uint8_t PSET_MAGIC[5] = { 'p', 's', 'e', 't', 0xff };

/* ---- model ---- */
Pset *pset_new(Tx *tx) {
    Pset *p = xcalloc(1, sizeof *p);
    p->tx = tx;
    p->in = xcalloc((size_t)tx->nin + 1, sizeof *p->in);
    return p;
}

Pset *pset_clone(const Pset *p) {
    Pset *c = pset_new(tx_clone(p->tx));
    memcpy(c->in, p->in, (size_t)p->tx->nin * sizeof *p->in);
    for (int i = 0; i < p->tx->nin; i++) {
        c->in[i].prevout.script = bytes_copy(p->in[i].prevout.script.b, p->in[i].prevout.script.n);
        for (int k = 0; k < p->in[i].nkeys; k++) c->in[i].keys[k] = xstrdup(p->in[i].keys[k]);
    }
    return c;
}

void pset_set_owner(PsetIn *in, const Descriptor *d) {
    in->threshold = d->threshold;
    in->nkeys = d->nkeys;
    for (int k = 0; k < d->nkeys; k++)
        in->keys[k] = d->fps[k][0] ? xprintf("[%s/%s]%s", d->fps[k], d->paths[k] ? d->paths[k] : "", d->xpubs[k])
                                   : xstrdup(d->xpubs[k]);
}

char *pset_key_split(const char *key, char fp[9], char **path) {
    fp[0] = 0;
    *path = NULL;
    if (key[0] != '[') return xstrdup(key);
    const char *end = strchr(key, ']');
    if (!end) return xstrdup(key);
    const char *slash = memchr(key, '/', (size_t)(end - key));
    const char *fpend = slash ? slash : end;
    size_t n = (size_t)(fpend - key - 1);
    if (n > 8) n = 8;
    memcpy(fp, key + 1, n);
    fp[n] = 0;
    if (slash) {
        *path = xcalloc((size_t)(end - slash), 1);
        memcpy(*path, slash + 1, (size_t)(end - slash - 1));
    }
    return xstrdup(end + 1);
}

void pset_sighash(const Pset *p, int i, uint8_t out[32]) {
    if (!p->in[i].single || i >= p->tx->nout) { tx_txid(p->tx, out); return; }
    const TxIn *in = &p->tx->in[i];
    const TxOut *o = &p->tx->out[i];
    W w = {0};
    w_raw(&w, in->txid, 32);
    w_u32(&w, in->vout);
    w_bytes(&w, o->script.b, o->script.n);
    w_raw(&w, o->asset, 32);
    w_u64(&w, o->value);
    w_raw(&w, o->nonce, 32);
    tagged_hash("single", w.d, w.len, NULL, 0, NULL, 0, out);
    free(w.d);
}

int pset_add_sig(Pset *p, int i, const char *fp, const uint8_t sig[32]) {
    PsetIn *in = &p->in[i];
    for (int s = 0; s < in->nsig; s++)
        if (!strcmp(in->sig_fp[s], fp) && !memcmp(in->sig[s], sig, 32)) return 0;
    if (in->nsig >= MAX_KEYS) return 0;
    snprintf(in->sig_fp[in->nsig], sizeof in->sig_fp[0], "%s", fp);
    memcpy(in->sig[in->nsig], sig, 32);
    in->nsig++;
    return 1;
}

static int sig_valid(const PsetIn *in, int s, const uint8_t sighash[32]) {
    for (int k = 0; k < in->nkeys; k++) {
        char fp[9], *path;
        char *xpub = pset_key_split(in->keys[k], fp, &path);
        uint8_t want[32];
        sign_with_xpub(xpub, sighash, want);
        int ok = !strcmp(fp, in->sig_fp[s]) && !memcmp(want, in->sig[s], 32);
        free(xpub); free(path);
        if (ok) return 1;
    }
    return 0;
}

int pset_finalize(Pset *p, char *err, size_t errlen) {
    uint8_t sighash[32];
    for (int i = 0; i < p->tx->nin; i++) {
        PsetIn *in = &p->in[i];
        pset_sighash(p, i, sighash);
        if (!in->nkeys) {
            snprintf(err, errlen, "missing signature for input %d: its owner keys are unknown (add the owner's details)", i);
            return 0;
        }
        int n = 0;
        for (int s = 0; s < in->nsig; s++) n += sig_valid(in, s, sighash);
        if (n < in->threshold) {
            snprintf(err, errlen, "missing signature for input %d: has %d valid of %d needed", i, n, in->threshold);
            return 0;
        }
    }
    for (int i = 0; i < p->tx->nin; i++) {
        PsetIn *in = &p->in[i];
        TxIn *ti = &p->tx->in[i];
        pset_sighash(p, i, sighash);
        ti->nwit = 0;
        for (int s = 0; s < in->nsig && ti->nwit < in->threshold; s++)
            if (sig_valid(in, s, sighash)) ti->wit[ti->nwit++] = bytes_copy(in->sig[s], 32);
    }
    return 1;
}

/* ---- base64 form: magic, the transaction with witnesses, then per input its PSET data ---- */
static void w_txout(W *w, const TxOut *o) {
    w_bytes(w, o->script.b, o->script.n);
    w_raw(w, o->asset, 32);
    w_u64(w, o->value);
    w_u8(w, (uint8_t)o->blinded);
    w_raw(w, o->bpub, 33);
    w_raw(w, o->nonce, 32);
}
static void r_txout(R *r, TxOut *o) {
    size_t n;
    uint8_t *b = r_bytes(r, &n);
    o->script = bytes_copy(b, n);
    free(b);
    r_raw(r, o->asset, 32);
    o->value = r_u64(r);
    o->blinded = r_u8(r);
    r_raw(r, o->bpub, 33);
    r_raw(r, o->nonce, 32);
}

char *pset_base64(const Pset *p) {
    W w = {0};
    w_raw(&w, PSET_MAGIC, sizeof PSET_MAGIC);
    tx_write(p->tx, &w, 1);
    for (int i = 0; i < p->tx->nin; i++) {
        const PsetIn *in = &p->in[i];
        w_txout(&w, &in->prevout);
        w_u32(&w, (uint32_t)in->threshold);
        w_u32(&w, (uint32_t)in->nkeys);
        for (int k = 0; k < in->nkeys; k++) w_str(&w, in->keys[k]);
        w_u32(&w, (uint32_t)in->nsig);
        for (int s = 0; s < in->nsig; s++) { w_str(&w, in->sig_fp[s]); w_raw(&w, in->sig[s], 32); }
        w_u8(&w, (uint8_t)in->has_rangeproof);
        if (in->has_rangeproof) w_raw(&w, in->rangeproof, 32);
        w_u8(&w, (uint8_t)in->single);
    }
    char *s = base64_of(w.d, w.len);
    free(w.d);
    return s;
}

Pset *pset_from_base64(const char *s, char *err, size_t errlen) {
    uint8_t *b;
    size_t n;
    if (!base64_to(s, &b, &n)) { snprintf(err, errlen, "invalid PSET: not base64"); return NULL; }
    if (n < sizeof PSET_MAGIC || memcmp(b, PSET_MAGIC, sizeof PSET_MAGIC)) {
        free(b);
        snprintf(err, errlen, "invalid PSET: missing the PSET magic bytes");
        return NULL;
    }
    R r = r_mem(b + sizeof PSET_MAGIC, n - sizeof PSET_MAGIC);
    Tx *tx = tx_read(&r);
    if (!tx) { free(b); snprintf(err, errlen, "invalid PSET: malformed transaction"); return NULL; }
    Pset *p = pset_new(tx);
    for (int i = 0; i < tx->nin && !r.bad; i++) {
        PsetIn *in = &p->in[i];
        r_txout(&r, &in->prevout);
        in->threshold = (int)r_u32(&r);
        uint32_t nk = r_u32(&r);
        if (nk > MAX_KEYS) { r.bad = 1; break; }
        in->nkeys = (int)nk;
        for (int k = 0; k < in->nkeys; k++) in->keys[k] = r_str(&r);
        uint32_t ns = r_u32(&r);
        if (ns > MAX_KEYS) { r.bad = 1; break; }
        in->nsig = (int)ns;
        for (int k = 0; k < in->nsig; k++) {
            char *fp = r_str(&r);
            snprintf(in->sig_fp[k], sizeof in->sig_fp[k], "%s", fp);
            free(fp);
            r_raw(&r, in->sig[k], 32);
        }
        in->has_rangeproof = r_u8(&r);
        if (in->has_rangeproof) r_raw(&r, in->rangeproof, 32);
        in->single = r_u8(&r);
    }
    int bad = r.bad || r.pos != r.len;
    free(b);
    if (bad) { snprintf(err, errlen, "invalid PSET: malformed or truncated input data"); return NULL; }
    return p;
}

/* ---- Pset exports ---- */
EXPORT void *uniffi_lwk_fn_clone_pset(void *p, RustCallStatus *st) { (void)st; return p; }
EXPORT void uniffi_lwk_fn_free_pset(void *p, RustCallStatus *st) { (void)p; (void)st; }

EXPORT void *uniffi_lwk_fn_constructor_pset_new(RustBuffer base64, RustCallStatus *st) {
    char *s = rb_cstr(base64), err[256];
    Pset *p = pset_from_base64(s, err, sizeof err);
    free(s);
    if (!p) FAIL(st, "%s", err);
    return p;
}

EXPORT RustBuffer uniffi_lwk_fn_method_pset_uniffi_trait_display(Pset *p, RustCallStatus *st) {
    (void)st;
    char *s = pset_base64(p);
    RustBuffer b = rb_str(s);
    free(s);
    return b;
}

EXPORT void *uniffi_lwk_fn_method_pset_extract_tx(Pset *p, RustCallStatus *st) {
    for (int i = 0; i < p->tx->nin; i++)
        if (!p->tx->in[i].nwit)
            FAIL(st, "missing signature: input %d is not finalized (sign it and finalize the PSET)", i);
    return tx_clone(p->tx);
}

/* ---- Signer.sign ---- */
EXPORT void *uniffi_lwk_fn_method_signer_sign(Signer *sg, Pset *p, RustCallStatus *st) {
    (void)st;
    Pset *c = pset_clone(p);
    uint8_t sighash[32];
    for (int i = 0; i < c->tx->nin; i++) {
        PsetIn *in = &c->in[i];
        pset_sighash(c, i, sighash);
        for (int k = 0; k < in->nkeys; k++) {
            char fp[9], *path;
            char *xpub = pset_key_split(in->keys[k], fp, &path);
            if (path && !strcmp(fp, sg->fp)) {
                char *mine = xpub_derive(sg->seed, sg->net->kind == NET_MAINNET, path);
                if (!strcmp(mine, xpub)) {
                    uint8_t sig[32];
                    sign_with_xpub(xpub, sighash, sig);
                    pset_add_sig(c, i, fp, sig);
                }
                free(mine);
            }
            free(xpub); free(path);
        }
    }
    return c;
}

/* ---- the wallet's view of outputs ---- */
static int owns(const Wollet *w, const Bytes *script) { return script->n && wollet_owns(w, script, NULL, NULL); }

static const LedgerTx *wollet_find_tx(const Wollet *w, const uint8_t txid[32]) {
    for (int i = 0; i < w->ntx; i++)
        if (!memcmp(w->txs[i].txid, txid, 32)) return &w->txs[i];
    return NULL;
}

static int wollet_spent(const Wollet *w, const uint8_t txid[32], uint32_t vout) {
    for (int i = 0; i < w->ntx; i++)
        for (int j = 0; j < w->txs[i].tx->nin; j++)
            if (!memcmp(w->txs[i].tx->in[j].txid, txid, 32) && w->txs[i].tx->in[j].vout == vout) return 1;
    return 0;
}

uint32_t uniffi_lwk_fn_method_wollet_max_weight_to_satisfy(void *w, RustCallStatus *st);
int8_t uniffi_lwk_fn_method_wollet_is_segwit(void *w, RustCallStatus *st);

static ExternalUtxo *external_utxo(Wollet *w, const uint8_t txid[32], uint32_t vout, const TxOut *clear, Tx *tx) {
    ExternalUtxo *u = xcalloc(1, sizeof *u);
    memcpy(u->txid, txid, 32);
    u->vout = vout;
    u->out = *clear;
    u->tx = tx;
    RustCallStatus st = {0};
    u->max_weight = uniffi_lwk_fn_method_wollet_max_weight_to_satisfy(w, &st);
    u->segwit = uniffi_lwk_fn_method_wollet_is_segwit(w, &st) != 0;
    return u;
}

static RustBuffer utxo_list(ExternalUtxo **u, int n) {
    W o = {0};
    w_u32(&o, (uint32_t)n);
    for (int i = 0; i < n; i++) w_ptr(&o, u[i]);
    free(u);
    return w_done(&o);
}

/* ---- Wollet PSET methods ---- */
EXPORT void *uniffi_lwk_fn_method_wollet_add_details(Wollet *w, Pset *p, RustCallStatus *st) {
    (void)st;
    Pset *c = pset_clone(p);
    for (int i = 0; i < c->tx->nin; i++) {
        const TxIn *ti = &c->tx->in[i];
        PsetIn *in = &c->in[i];
        const LedgerTx *lt = wollet_find_tx(w, ti->txid);
        TxOut clear;
        if (!in->prevout.script.n && lt && ti->vout < (uint32_t)lt->tx->nout && wollet_reads(w, &lt->tx->out[ti->vout], &clear, NULL, NULL))
            in->prevout = clear;
        if (!in->nkeys && owns(w, &in->prevout.script)) pset_set_owner(in, w->desc);
    }
    return c;
}

EXPORT void *uniffi_lwk_fn_method_wollet_finalize(Wollet *w, Pset *p, RustCallStatus *st) {
    (void)w;
    char err[256];
    Pset *c = pset_clone(p);
    if (!pset_finalize(c, err, sizeof err)) FAIL(st, "%s", err);
    return c;
}

EXPORT RustBuffer uniffi_lwk_fn_method_wollet_extract_wallet_utxos(Wollet *w, Pset *p, RustCallStatus *st) {
    (void)st;
    ExternalUtxo **u = xcalloc((size_t)p->tx->nin + 1, sizeof *u);
    int n = 0;
    for (int i = 0; i < p->tx->nin; i++) {
        const TxIn *ti = &p->tx->in[i];
        if (!owns(w, &p->in[i].prevout.script)) continue;
        const LedgerTx *lt = wollet_find_tx(w, ti->txid);
        u[n++] = external_utxo(w, ti->txid, ti->vout, &p->in[i].prevout, lt ? lt->tx : NULL);
    }
    return utxo_list(u, n);
}

EXPORT RustBuffer uniffi_lwk_fn_method_wollet_unblind_utxos_with(Wollet *w, const SecretKey *key, RustCallStatus *st) {
    (void)st;
    int cap = 8, n = 0;
    ExternalUtxo **u = xcalloc((size_t)cap, sizeof *u);
    for (int i = 0; i < w->ntx; i++) {
        const LedgerTx *lt = &w->txs[i];
        for (int v = 0; v < lt->tx->nout; v++) {
            const TxOut *o = &lt->tx->out[v];
            TxOut clear;
            if (!o->blinded || !owns(w, &o->script) || !txout_unblind(o, key->k, &clear)) continue;
            if (wollet_spent(w, lt->txid, (uint32_t)v)) continue;
            if (n == cap) u = realloc(u, (size_t)(cap *= 2) * sizeof *u);
            u[n++] = external_utxo(w, lt->txid, (uint32_t)v, &clear, lt->tx);
        }
    }
    return utxo_list(u, n);
}

/* ---- PsetDetails / PsetBalance ---- */
typedef struct PsetBalance {
    uint64_t fee;
    int n;
    uint8_t (*asset)[32];
    int64_t *amount;
} PsetBalance;
typedef struct PsetDetails {
    PsetBalance *balance;
    int nhas, nmissing;
    char (*has)[9], (*missing)[9];
} PsetDetails;

static void balance_add(PsetBalance *b, const uint8_t asset[32], int64_t v) {
    for (int i = 0; i < b->n; i++)
        if (!memcmp(b->asset[i], asset, 32)) { b->amount[i] += v; return; }
    b->asset = realloc(b->asset, (size_t)(b->n + 1) * 32);
    b->amount = realloc(b->amount, (size_t)(b->n + 1) * sizeof *b->amount);
    memcpy(b->asset[b->n], asset, 32);
    b->amount[b->n++] = v;
}

static void fp_add(char (**list)[9], int *n, const char *fp) {
    for (int i = 0; i < *n; i++)
        if (!strcmp((*list)[i], fp)) return;
    *list = realloc(*list, (size_t)(*n + 1) * 9);
    snprintf((*list)[*n], 9, "%s", fp);
    (*n)++;
}

EXPORT void *uniffi_lwk_fn_method_wollet_pset_details(Wollet *w, Pset *p, RustCallStatus *st) {
    (void)st;
    PsetDetails *d = xcalloc(1, sizeof *d);
    PsetBalance *b = d->balance = xcalloc(1, sizeof *b);
    b->fee = tx_fee(p->tx);
    for (int i = 0; i < p->tx->nout; i++) {
        const TxOut *o = &p->tx->out[i];
        if (o->script.n && owns(w, &o->script)) balance_add(b, o->asset, (int64_t)o->value);
    }
    uint8_t sighash[32];
    for (int i = 0; i < p->tx->nin; i++) {
        const PsetIn *in = &p->in[i];
        if (!owns(w, &in->prevout.script)) continue;
        pset_sighash(p, i, sighash);
        balance_add(b, in->prevout.asset, -(int64_t)in->prevout.value);
        for (int k = 0; k < in->nkeys; k++) {
            char fp[9], *path;
            free(pset_key_split(in->keys[k], fp, &path));
            free(path);
            if (!fp[0]) continue;
            int has = 0;
            for (int s = 0; s < in->nsig; s++)
                if (!strcmp(in->sig_fp[s], fp) && sig_valid(in, s, sighash)) has = 1;
            if (has) fp_add(&d->has, &d->nhas, fp);
            else fp_add(&d->missing, &d->nmissing, fp);
        }
    }
    for (int i = 0; i < d->nhas; i++)
        for (int j = 0; j < d->nmissing; j++)
            if (!strcmp(d->has[i], d->missing[j])) {
                memmove(d->has[i], d->has[i + 1], (size_t)(d->nhas - i - 1) * 9);
                d->nhas--; i--;
                break;
            }
    return d;
}

static RustBuffer fp_list(char (*list)[9], int n) {
    W o = {0};
    w_u32(&o, (uint32_t)n);
    for (int i = 0; i < n; i++) w_str(&o, list[i]);
    return w_done(&o);
}

EXPORT void *uniffi_lwk_fn_clone_psetdetails(void *p, RustCallStatus *st) { (void)st; return p; }
EXPORT void uniffi_lwk_fn_free_psetdetails(void *p, RustCallStatus *st) { (void)p; (void)st; }
EXPORT void *uniffi_lwk_fn_method_psetdetails_balance(PsetDetails *d, RustCallStatus *st) { (void)st; return d->balance; }
EXPORT RustBuffer uniffi_lwk_fn_method_psetdetails_fingerprints_has(PsetDetails *d, RustCallStatus *st) {
    (void)st;
    return fp_list(d->has, d->nhas);
}
EXPORT RustBuffer uniffi_lwk_fn_method_psetdetails_fingerprints_missing(PsetDetails *d, RustCallStatus *st) {
    (void)st;
    return fp_list(d->missing, d->nmissing);
}

EXPORT void *uniffi_lwk_fn_clone_psetbalance(void *p, RustCallStatus *st) { (void)st; return p; }
EXPORT void uniffi_lwk_fn_free_psetbalance(void *p, RustCallStatus *st) { (void)p; (void)st; }
EXPORT uint64_t uniffi_lwk_fn_method_psetbalance_fee(PsetBalance *b, RustCallStatus *st) { (void)st; return b->fee; }
EXPORT RustBuffer uniffi_lwk_fn_method_psetbalance_balances(PsetBalance *b, RustCallStatus *st) {
    (void)st;
    W o = {0};
    w_u32(&o, (uint32_t)b->n);
    for (int i = 0; i < b->n; i++) {
        char *hex = hex_of(b->asset[i], 32);
        w_str(&o, hex);
        w_u64(&o, (uint64_t)b->amount[i]);
        free(hex);
    }
    return w_done(&o);
}
