/* Stand-in (see lwk.h): the watch-only wallet. Its state is the applied updates: transactions with
 * their heights, and the tip. What it owns is derived from its descriptor's scripts and blinding
 * keys. Each applied update is persisted as a file under datadir/<dwid>/ or pushed to a Kotlin
 * ForeignPersister, and a new wallet on the same storage applies them again in order.
 * Objects here (Wollet, Update, WalletTx, WalletTxOut, AddressResult, ForeignPersisterLink) are
 * plain heap structs that live until the process ends. */
#include "lwk.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <errno.h>
#include <time.h>
#include <sys/stat.h>

#define GAP 20

/* ---- derived scripts ---- */
struct WolletScripts { uint32_t n[2]; Bytes *s[2]; };

static const Bytes *script_at(const Wollet *cw, int chain, uint32_t index) {
    Wollet *w = (Wollet *)cw;
    if (!w->scripts) w->scripts = xcalloc(1, sizeof *w->scripts);
    struct WolletScripts *c = w->scripts;
    if (index >= c->n[chain]) {
        uint32_t n = index + GAP + 1;
        c->s[chain] = realloc(c->s[chain], sizeof(Bytes) * n);
        for (uint32_t i = c->n[chain]; i < n; i++) desc_script(w->desc, chain, i, &c->s[chain][i]);
        c->n[chain] = n;
    }
    return &c->s[chain][index];
}

int wollet_owns(const Wollet *w, const Bytes *script, int *chain, uint32_t *index) {
    for (int c = 0; c < 2; c++)
        for (uint32_t i = 0; i < w->next[c] + GAP; i++)
            if (bytes_eq(script_at(w, c, i), script)) {
                if (chain) *chain = c;
                if (index) *index = i;
                return 1;
            }
    return 0;
}

int wollet_reads(const Wollet *w, const TxOut *o, TxOut *clear, int *chain, uint32_t *index) {
    uint8_t priv[32];
    if (!wollet_owns(w, &o->script, chain, index)) return 0;
    if (!o->blinded) { *clear = *o; return 1; }
    return desc_blinding_priv(w->desc, &o->script, priv) && txout_unblind(o, priv, clear);
}

void wollet_wid(const Wollet *w, uint8_t out[32]) {
    tagged_hash("dwid", w->desc->text, strlen(w->desc->text), NULL, 0, NULL, 0, out);
}
static char *dwid_hex(const Wollet *w) {
    uint8_t h[32];
    wollet_wid(w, h);
    return hex_of(h, 32);
}

void wollet_address(const Wollet *w, int chain, uint32_t index, Address *out) {
    const Bytes *s = script_at(w, chain, index);
    memset(out, 0, sizeof *out);
    out->script = bytes_copy(s->b, s->n);
    out->blinded = 1;
    desc_blinding_pubkey(w->desc, s, out->bpub);
    out->net = w->net->kind;
}

static void recompute_next(Wollet *w) {
    int changed = 1;
    while (changed) {
        changed = 0;
        for (int i = 0; i < w->ntx; i++)
            for (int j = 0; j < w->txs[i].tx->nout; j++) {
                int c;
                uint32_t idx;
                TxOut clear;
                if (wollet_reads(w, &w->txs[i].tx->out[j], &clear, &c, &idx) && idx + 1 > w->next[c]) {
                    w->next[c] = idx + 1;
                    changed = 1;
                }
            }
    }
}

static LedgerTx *find_tx(const Wollet *w, const uint8_t txid[32]) {
    for (int i = 0; i < w->ntx; i++)
        if (!memcmp(w->txs[i].txid, txid, 32)) return &w->txs[i];
    return NULL;
}

static int utxo_of(const Wollet *w, const LedgerTx *lt, uint32_t vout, Utxo *u) {
    memset(u, 0, sizeof *u);
    if (vout >= (uint32_t)lt->tx->nout || !wollet_reads(w, &lt->tx->out[vout], &u->out, &u->chain, &u->index)) return 0;
    memcpy(u->txid, lt->txid, 32);
    u->vout = vout;
    u->height = lt->height;
    return 1;
}

static int spent_by_wallet(const Wollet *w, const uint8_t txid[32], uint32_t vout) {
    for (int i = 0; i < w->ntx; i++)
        for (int j = 0; j < w->txs[i].tx->nin; j++)
            if (w->txs[i].tx->in[j].vout == vout && !memcmp(w->txs[i].tx->in[j].txid, txid, 32)) return 1;
    return 0;
}

static int collect(Wollet *w, int unspent_only, Utxo **out) {
    int n = 0, cap = 8;
    Utxo *v = xcalloc((size_t)cap, sizeof *v);
    for (int i = 0; i < w->ntx; i++)
        for (int j = 0; j < w->txs[i].tx->nout; j++) {
            Utxo u;
            if (!utxo_of(w, &w->txs[i], (uint32_t)j, &u)) continue;
            if (unspent_only && spent_by_wallet(w, u.txid, u.vout)) continue;
            if (n == cap) v = realloc(v, sizeof *v * (size_t)(cap *= 2));
            v[n++] = u;
        }
    *out = v;
    return n;
}
int wollet_utxos(Wollet *w, Utxo **out) { return collect(w, 1, out); }

/* ---- updates: serialized as "LWKU", version, wid, tip, then each tx with height and time ---- */
static void update_write(const Update *u, W *w) {
    w_raw(w, "LWKU", 4);
    w_u8(w, 1);
    w_raw(w, u->wid, 32);
    w_u32(w, u->tip);
    w_u32(w, (uint32_t)u->ntx);
    for (int i = 0; i < u->ntx; i++) {
        W t = {0};
        w_u32(w, u->txs[i].height);
        w_u32(w, u->txs[i].time);
        tx_write(u->txs[i].tx, &t, 1);
        w_bytes(w, t.d, t.len);
        free(t.d);
    }
}

static Update *update_read(const uint8_t *b, size_t n, char *err, size_t errlen) {
    R r = r_mem(b, n);
    char magic[4];
    r_raw(&r, magic, 4);
    if (r.bad || memcmp(magic, "LWKU", 4) || r_u8(&r) != 1) { snprintf(err, errlen, "invalid update: not an update"); return NULL; }
    Update *u = xcalloc(1, sizeof *u);
    r_raw(&r, u->wid, 32);
    u->tip = r_u32(&r);
    uint32_t ntx = r_u32(&r);
    if (r.bad || ntx > (n - r.pos) / 12) { snprintf(err, errlen, "invalid update: truncated"); return NULL; }
    u->txs = xcalloc((size_t)ntx + 1, sizeof *u->txs);
    for (uint32_t i = 0; i < ntx; i++) {
        LedgerTx *e = &u->txs[i];
        size_t tn;
        e->height = r_u32(&r);
        e->time = r_u32(&r);
        uint8_t *tb = r_bytes(&r, &tn);
        R tr = r_mem(tb, tn);
        if (r.bad || !(e->tx = tx_read(&tr)) || tr.pos != tn) { snprintf(err, errlen, "invalid update: transaction %u is malformed", i); return NULL; }
        tx_txid(e->tx, e->txid);
        u->ntx++;
    }
    if (r.bad || r.pos != n) { snprintf(err, errlen, "invalid update: %s", r.bad ? "truncated" : "trailing bytes"); return NULL; }
    return u;
}

/* ---- persistence ---- */
static char *update_dir(const Wollet *w) {
    char *h = dwid_hex(w), *d = xprintf("%s/%s", w->datadir, h);
    free(h);
    return d;
}
static char *update_file(const Wollet *w, uint64_t i) {
    char *d = update_dir(w), *f = xprintf("%s/%08llu.update", d, (unsigned long long)i);
    free(d);
    return f;
}
static int mkdirs(const char *path) {
    char *p = xstrdup(path);
    for (char *c = p + 1; *c; c++)
        if (*c == '/') {
            *c = 0;
            if (mkdir(p, 0700) && errno != EEXIST) { free(p); return 0; }
            *c = '/';
        }
    int ok = !mkdir(p, 0700) || errno == EEXIST;
    free(p);
    return ok;
}

static char *callback_error(RustCallStatus *st) {
    R r = r_of(st->error_buf);
    char *m;
    if (st->code == 1) { r_u32(&r); m = r_str(&r); }
    else m = rb_cstr(st->error_buf);
    if (r.bad) m = xstrdup("unknown error");
    free(st->error_buf.data);
    return m;
}

static int persist(Wollet *w, Update *u, char *err, size_t errlen) {
    if (w->datadir) {
        char *d = update_dir(w), *f = update_file(w, w->nupdates);
        W b = {0};
        FILE *fp;
        update_write(u, &b);
        if (!mkdirs(d) || !(fp = fopen(f, "wb"))) {
            snprintf(err, errlen, "cannot write update to %s: %s", f, strerror(errno));
            return 0;
        }
        size_t ok = fwrite(b.d, 1, b.len, fp);
        if (fclose(fp) || ok != b.len) { snprintf(err, errlen, "cannot write update to %s", f); return 0; }
        free(b.d); free(d); free(f);
    }
    if (w->has_persister) {
        RustCallStatus st = {0};
        uint8_t none = 0;
        persister_vtable->push(w->persister, u, &none, &st);
        if (st.code) { snprintf(err, errlen, "persister push failed: %s", callback_error(&st)); return 0; }
    }
    w->nupdates++;
    return 1;
}

static int apply(Wollet *w, const Update *u, int save, char *err, size_t errlen) {
    uint8_t wid[32];
    wollet_wid(w, wid);
    if (memcmp(wid, u->wid, 32)) {
        char *a = hex_of(u->wid, 32), *b = hex_of(wid, 32);
        snprintf(err, errlen, "update is for another wallet (%s), not this one (%s)", a, b);
        return 0;
    }
    for (int i = 0; i < u->ntx; i++) {
        LedgerTx *have = find_tx(w, u->txs[i].txid);
        if (have) { have->height = u->txs[i].height; have->time = u->txs[i].time; continue; }
        if (w->ntx == w->cap) {
            w->cap = w->cap ? 2 * w->cap : 16;
            w->txs = realloc(w->txs, sizeof *w->txs * (size_t)w->cap);
        }
        w->txs[w->ntx++] = u->txs[i];
    }
    w->tip = u->tip;
    recompute_next(w);
    return !save || persist(w, (Update *)u, err, errlen);
}
int wollet_apply(Wollet *w, const Update *u, char *err, size_t errlen) { return apply(w, u, 1, err, errlen); }

static int add_tx(Wollet *w, const Tx *t, uint32_t height, char *err, size_t errlen) {
    uint8_t id[32];
    tx_txid(t, id);
    if (find_tx(w, id)) return 1;
    int mine = 0;
    for (int j = 0; j < t->nout && !mine; j++) {
        TxOut clear;
        mine = wollet_reads(w, &t->out[j], &clear, NULL, NULL);
    }
    for (int j = 0; j < t->nin && !mine; j++) {
        LedgerTx *p = find_tx(w, t->in[j].txid);
        Utxo u;
        mine = p && utxo_of(w, p, t->in[j].vout, &u);
    }
    if (!mine) {
        char *h = hex_of(id, 32);
        snprintf(err, errlen, "transaction %s neither pays nor spends this wallet", h);
        return 0;
    }
    Update u = { .tip = w->tip, .ntx = 1, .txs = xcalloc(1, sizeof(LedgerTx)) };
    wollet_wid(w, u.wid);
    u.txs[0].tx = tx_clone(t);
    memcpy(u.txs[0].txid, id, 32);
    u.txs[0].height = height;
    return apply(w, memcpy(xcalloc(1, sizeof u), &u, sizeof u), 1, err, errlen);
}
void wollet_add_tx(Wollet *w, const Tx *t, uint32_t height) {
    char err[256];
    add_tx(w, t, height, err, sizeof err);
}

/* ---- Wollet object ---- */
static Wollet *wollet_make(Network *n, Descriptor *d, RustCallStatus *st) {
    if (d->mainnet != (n->kind == NET_MAINNET))
        FAIL(st, "descriptor is for %s but the network is not", d->mainnet ? "mainnet" : "testnet or regtest");
    Wollet *w = xcalloc(1, sizeof *w);
    w->net = n;
    w->desc = d;
    return w;
}

EXPORT Wollet *uniffi_lwk_fn_constructor_wollet_new(Network *n, Descriptor *d, RustBuffer datadir, RustCallStatus *st) {
    R r = r_of(datadir);
    char *dir = r_u8(&r) ? r_str(&r) : NULL;
    Wollet *w = wollet_make(n, d, st);
    if (!w || !dir) return w;
    w->datadir = dir;
    for (uint64_t i = 0;; i++) {
        char *f = update_file(w, i), err[512];
        FILE *fp = fopen(f, "rb");
        if (!fp) break;
        W b = {0};
        uint8_t buf[4096];
        size_t k;
        while ((k = fread(buf, 1, sizeof buf, fp)) > 0) w_raw(&b, buf, k);
        fclose(fp);
        Update *u = update_read(b.d, b.len, err, sizeof err);
        if (!u || !apply(w, u, 0, err, sizeof err)) FAIL(st, "cannot load %s: %s", f, err);
        w->nupdates = i + 1;
        free(b.d);
        free(f);
    }
    return w;
}

typedef struct PersisterLink { uint64_t handle; } PersisterLink;

EXPORT Wollet *uniffi_lwk_fn_constructor_wollet_with_custom_persister(Network *n, Descriptor *d, PersisterLink *link, RustCallStatus *st) {
    Wollet *w = wollet_make(n, d, st);
    if (!w) return NULL;
    w->has_persister = 1;
    w->persister = link->handle;
    for (uint64_t i = 0;; i++) {
        RustBuffer out = {0};
        RustCallStatus cst = {0};
        char err[512];
        persister_vtable->get(w->persister, i, &out, &cst);
        if (cst.code) FAIL(st, "persister get(%llu) failed: %s", (unsigned long long)i, callback_error(&cst));
        R r = r_of(out);
        Update *u = r_u8(&r) ? r_ptr(&r) : NULL;
        free(out.data);
        if (!u) break;
        if (!apply(w, u, 0, err, sizeof err)) FAIL(st, "cannot load update %llu: %s", (unsigned long long)i, err);
        w->nupdates = i + 1;
    }
    return w;
}

EXPORT Wollet *uniffi_lwk_fn_clone_wollet(Wollet *w, RustCallStatus *st) { (void)st; return w; }
EXPORT void uniffi_lwk_fn_free_wollet(Wollet *w, RustCallStatus *st) { (void)w; (void)st; }

EXPORT AddressResult *uniffi_lwk_fn_method_wollet_address(Wollet *w, RustBuffer index, RustCallStatus *st) {
    R r = r_of(index);
    uint32_t i = r_u8(&r) ? r_u32(&r) : w->next[0];
    (void)st;
    AddressResult *a = xcalloc(1, sizeof *a);
    a->addr = xcalloc(1, sizeof *a->addr);
    wollet_address(w, 0, i, a->addr);
    a->index = i;
    return a;
}

EXPORT void uniffi_lwk_fn_method_wollet_apply_update(Wollet *w, Update *u, RustCallStatus *st) {
    char err[512];
    if (!apply(w, u, 1, err, sizeof err)) set_err(st, "%s", err);
}
EXPORT void uniffi_lwk_fn_method_wollet_apply_transaction(Wollet *w, Tx *t, RustCallStatus *st) {
    char err[512];
    if (!add_tx(w, t, 0, err, sizeof err)) set_err(st, "%s", err);
}

EXPORT RustBuffer uniffi_lwk_fn_method_wollet_balance(Wollet *w, RustCallStatus *st) {
    Utxo *u;
    int n = wollet_utxos(w, &u);
    uint8_t (*asset)[32] = xcalloc((size_t)n + 1, 32);
    uint64_t *sum = xcalloc((size_t)n + 1, 8);
    int na = 0;
    uint8_t *policy;
    size_t pn;
    (void)st;
    if (hex_to(w->net->policy, &policy, &pn) && pn == 32) memcpy(asset[na++], policy, 32);
    for (int i = 0; i < n; i++) {
        int k = 0;
        while (k < na && memcmp(asset[k], u[i].out.asset, 32)) k++;
        if (k == na) memcpy(asset[na++], u[i].out.asset, 32);
        sum[k] += u[i].out.value;
    }
    W o = {0};
    w_u32(&o, (uint32_t)na);
    for (int k = 0; k < na; k++) {
        char *h = hex_of(asset[k], 32);
        w_str(&o, h);
        w_u64(&o, sum[k]);
        free(h);
    }
    free(u); free(asset); free(sum);
    return w_done(&o);
}

static int *tx_order(const Wollet *w) {
    int *ix = xcalloc((size_t)w->ntx + 1, sizeof *ix);
    for (int i = 0; i < w->ntx; i++) ix[i] = w->ntx - 1 - i;
    for (int i = 1; i < w->ntx; i++)
        for (int j = i; j > 0; j--) {
            uint32_t a = w->txs[ix[j - 1]].height, b = w->txs[ix[j]].height;
            uint64_t ka = a ? a : UINT64_MAX, kb = b ? b : UINT64_MAX;
            if (ka >= kb) break;
            int t = ix[j]; ix[j] = ix[j - 1]; ix[j - 1] = t;
        }
    return ix;
}
static RustBuffer tx_list(Wollet *w, uint32_t offset, uint32_t limit) {
    int *ix = tx_order(w);
    W o = {0};
    uint32_t from = offset < (uint32_t)w->ntx ? offset : (uint32_t)w->ntx;
    uint32_t to = (uint64_t)from + limit < (uint32_t)w->ntx ? from + limit : (uint32_t)w->ntx;
    w_u32(&o, to - from);
    for (uint32_t i = from; i < to; i++) {
        WalletTx *t = xcalloc(1, sizeof *t);
        t->w = w;
        t->lt = w->txs[ix[i]];
        w_ptr(&o, t);
    }
    free(ix);
    return w_done(&o);
}
EXPORT RustBuffer uniffi_lwk_fn_method_wollet_transactions(Wollet *w, RustCallStatus *st) { (void)st; return tx_list(w, 0, UINT32_MAX); }
EXPORT RustBuffer uniffi_lwk_fn_method_wollet_transactions_paginated(Wollet *w, uint32_t offset, uint32_t limit, RustCallStatus *st) {
    (void)st;
    return tx_list(w, offset, limit);
}

static WalletTxOut *txout_obj(const Wollet *w, const Utxo *u) {
    WalletTxOut *o = xcalloc(1, sizeof *o);
    o->u = *u;
    wollet_address(w, u->chain, u->index, &o->addr);
    return o;
}
static RustBuffer txout_list(Wollet *w, int unspent_only) {
    Utxo *u;
    int n = collect(w, unspent_only, &u);
    W o = {0};
    w_u32(&o, (uint32_t)n);
    for (int i = 0; i < n; i++) w_ptr(&o, txout_obj(w, &u[i]));
    free(u);
    return w_done(&o);
}
EXPORT RustBuffer uniffi_lwk_fn_method_wollet_txos(Wollet *w, RustCallStatus *st) { (void)st; return txout_list(w, 0); }
EXPORT RustBuffer uniffi_lwk_fn_method_wollet_utxos(Wollet *w, RustCallStatus *st) { (void)st; return txout_list(w, 1); }

EXPORT WalletTx *uniffi_lwk_fn_method_wollet_wait_for_tx(Wollet *w, Txid *id, Client *c, RustCallStatus *st) {
    char *h = hex_of(id->h, 32), err[512];
    for (int tries = 0; tries < 100; tries++) {
        Update *u = client_scan(c, w);
        if (u && !apply(w, u, 1, err, sizeof err)) FAIL(st, "%s", err);
        LedgerTx *lt = find_tx(w, id->h);
        if (lt) {
            WalletTx *t = xcalloc(1, sizeof *t);
            t->w = w;
            t->lt = *lt;
            return t;
        }
        if (ledger_find(c->ledger, id->h)) FAIL(st, "transaction %s neither pays nor spends this wallet", h);
        struct timespec ts = { 0, 100 * 1000 * 1000 };
        nanosleep(&ts, NULL);
    }
    FAIL(st, "transaction %s did not appear on %s", h, c->url);
}

EXPORT Descriptor *uniffi_lwk_fn_method_wollet_descriptor(Wollet *w, RustCallStatus *st) { (void)st; return w->desc; }
EXPORT RustBuffer uniffi_lwk_fn_method_wollet_dwid(Wollet *w, RustCallStatus *st) {
    (void)st;
    char *h = dwid_hex(w);
    RustBuffer b = rb_str(h);
    free(h);
    return b;
}
EXPORT int8_t uniffi_lwk_fn_method_wollet_is_segwit(Wollet *w, RustCallStatus *st) {
    (void)st;
    int k = w->desc->kind;
    return k == DESC_WPKH || k == DESC_SH_WPKH || k == DESC_WSH_MULTI;
}
EXPORT int8_t uniffi_lwk_fn_method_wollet_is_amp0(Wollet *w, RustCallStatus *st) { (void)st; return w->desc->amp0 != 0; }
EXPORT uint32_t uniffi_lwk_fn_method_wollet_max_weight_to_satisfy(Wollet *w, RustCallStatus *st) {
    const Descriptor *d = w->desc;
    (void)st;
    uint32_t sig = 1 + 72, key = 1 + 33;
    if (d->kind == DESC_WSH_MULTI) {
        uint32_t script = 3 + 34 * (uint32_t)d->nkeys;
        return 1 + 1 + (uint32_t)d->threshold * sig + (script < 253 ? 1 : 3) + script;
    }
    uint32_t wit = 1 + sig + key;
    return d->kind == DESC_SH_WPKH ? wit + 4 * (1 + 1 + 22) : wit;
}

/* ---- AddressResult ---- */
EXPORT AddressResult *uniffi_lwk_fn_clone_addressresult(AddressResult *a, RustCallStatus *st) { (void)st; return a; }
EXPORT void uniffi_lwk_fn_free_addressresult(AddressResult *a, RustCallStatus *st) { (void)a; (void)st; }
EXPORT Address *uniffi_lwk_fn_method_addressresult_address(AddressResult *a, RustCallStatus *st) { (void)st; return a->addr; }
EXPORT uint32_t uniffi_lwk_fn_method_addressresult_index(AddressResult *a, RustCallStatus *st) { (void)st; return a->index; }

/* ---- Update ---- */
EXPORT Update *uniffi_lwk_fn_constructor_update_new(RustBuffer bytes, RustCallStatus *st) {
    R r = r_of(bytes);
    size_t n;
    uint8_t *b = r_bytes(&r, &n);
    char err[256];
    Update *u = update_read(b, n, err, sizeof err);
    if (!u) FAIL(st, "%s", err);
    return u;
}
EXPORT Update *uniffi_lwk_fn_clone_update(Update *u, RustCallStatus *st) { (void)st; return u; }
EXPORT void uniffi_lwk_fn_free_update(Update *u, RustCallStatus *st) { (void)u; (void)st; }
EXPORT RustBuffer uniffi_lwk_fn_method_update_serialize(Update *u, RustCallStatus *st) {
    W b = {0};
    (void)st;
    update_write(u, &b);
    RustBuffer o = rb_bytes(b.d, b.len);
    free(b.d);
    return o;
}

/* ---- WalletTx ---- */
static RustBuffer opt_u32(uint32_t v, int has) {
    W o = {0};
    w_u8(&o, (uint8_t)has);
    if (has) w_u32(&o, v);
    return w_done(&o);
}
static WalletTxOut *wtx_in(const WalletTx *t, int i) {
    const TxIn *in = &t->lt.tx->in[i];
    LedgerTx *p = find_tx(t->w, in->txid);
    Utxo u;
    return p && utxo_of(t->w, p, in->vout, &u) ? txout_obj(t->w, &u) : NULL;
}
static WalletTxOut *wtx_out(const WalletTx *t, int i) {
    Utxo u;
    return utxo_of(t->w, &t->lt, (uint32_t)i, &u) ? txout_obj(t->w, &u) : NULL;
}

EXPORT WalletTx *uniffi_lwk_fn_clone_wallettx(WalletTx *t, RustCallStatus *st) { (void)st; return t; }
EXPORT void uniffi_lwk_fn_free_wallettx(WalletTx *t, RustCallStatus *st) { (void)t; (void)st; }

EXPORT RustBuffer uniffi_lwk_fn_method_wallettx_balance(WalletTx *t, RustCallStatus *st) {
    int n = t->lt.tx->nin + t->lt.tx->nout, na = 0;
    uint8_t (*asset)[32] = xcalloc((size_t)n + 1, 32);
    int64_t *sum = xcalloc((size_t)n + 1, 8);
    (void)st;
    for (int i = 0; i < n; i++) {
        int in = i < t->lt.tx->nin;
        WalletTxOut *o = in ? wtx_in(t, i) : wtx_out(t, i - t->lt.tx->nin);
        if (!o) continue;
        int k = 0;
        while (k < na && memcmp(asset[k], o->u.out.asset, 32)) k++;
        if (k == na) memcpy(asset[na++], o->u.out.asset, 32);
        sum[k] += in ? -(int64_t)o->u.out.value : (int64_t)o->u.out.value;
    }
    W o = {0};
    w_u32(&o, (uint32_t)na);
    for (int k = 0; k < na; k++) {
        char *h = hex_of(asset[k], 32);
        w_str(&o, h);
        w_u64(&o, (uint64_t)sum[k]);
        free(h);
    }
    free(asset); free(sum);
    return w_done(&o);
}
EXPORT uint64_t uniffi_lwk_fn_method_wallettx_fee(WalletTx *t, RustCallStatus *st) { (void)st; return tx_fee(t->lt.tx); }
EXPORT RustBuffer uniffi_lwk_fn_method_wallettx_height(WalletTx *t, RustCallStatus *st) { (void)st; return opt_u32(t->lt.height, t->lt.height != 0); }
EXPORT RustBuffer uniffi_lwk_fn_method_wallettx_timestamp(WalletTx *t, RustCallStatus *st) { (void)st; return opt_u32(t->lt.time, t->lt.height != 0); }
static RustBuffer wtx_list(WalletTx *t, int inputs) {
    int n = inputs ? t->lt.tx->nin : t->lt.tx->nout;
    W o = {0};
    w_u32(&o, (uint32_t)n);
    for (int i = 0; i < n; i++) {
        WalletTxOut *x = inputs ? wtx_in(t, i) : wtx_out(t, i);
        w_u8(&o, x != NULL);
        if (x) w_ptr(&o, x);
    }
    return w_done(&o);
}
EXPORT RustBuffer uniffi_lwk_fn_method_wallettx_inputs(WalletTx *t, RustCallStatus *st) { (void)st; return wtx_list(t, 1); }
EXPORT RustBuffer uniffi_lwk_fn_method_wallettx_outputs(WalletTx *t, RustCallStatus *st) { (void)st; return wtx_list(t, 0); }
EXPORT Tx *uniffi_lwk_fn_method_wallettx_tx(WalletTx *t, RustCallStatus *st) { (void)st; return t->lt.tx; }
EXPORT Txid *uniffi_lwk_fn_method_wallettx_txid(WalletTx *t, RustCallStatus *st) { (void)st; return txid_new(t->lt.txid); }
EXPORT RustBuffer uniffi_lwk_fn_method_wallettx_type_(WalletTx *t, RustCallStatus *st) {
    const Tx *tx = t->lt.tx;
    int mine_in = 0, all_out_mine = 1, burn = 0, issuance = 0;
    (void)st;
    for (int i = 0; i < tx->nin; i++) {
        if (wtx_in(t, i)) mine_in++;
        if (tx->in[i].issuance > issuance) issuance = tx->in[i].issuance;
    }
    for (int i = 0; i < tx->nout; i++) {
        const TxOut *o = &tx->out[i];
        if (o->script.n && o->script.b[0] == 0x6a && o->value) burn = 1;
        else if (o->script.n && !wtx_out(t, i)) all_out_mine = 0;
    }
    if (!mine_in) return rb_str("incoming");
    if (issuance) return rb_str(issuance == 1 ? "issuance" : "reissuance");
    if (burn) return rb_str("burn");
    return rb_str(all_out_mine ? "redeposit" : "outgoing");
}
EXPORT RustBuffer uniffi_lwk_fn_method_wallettx_unblinded_url(WalletTx *t, RustBuffer explorer, RustCallStatus *st) {
    char *txid = hex_of(t->lt.txid, 32);
    W o = {0};
    (void)st;
    char *base = rb_cstr(explorer);
    w_raw(&o, base, strlen(base));
    w_raw(&o, "tx/", 3);
    w_raw(&o, txid, 64);
    int first = 1;
    for (int i = 0; i < t->lt.tx->nout; i++) {
        WalletTxOut *x = wtx_out(t, i);
        if (!x || !x->u.out.blinded) continue;
        uint8_t vbf[32], abf[32];
        txout_vbf(&x->u.out, vbf);
        txout_abf(&x->u.out, abf);
        char *a = hex_of(x->u.out.asset, 32), *v = hex_of(vbf, 32), *b = hex_of(abf, 32);
        char *part = xprintf("%s%llu,%s,%s,%s", first ? "#blinded=" : ",", (unsigned long long)x->u.out.value, a, v, b);
        w_raw(&o, part, strlen(part));
        first = 0;
        free(a); free(v); free(b); free(part);
    }
    free(txid);
    free(base);
    return w_done(&o);
}

/* ---- WalletTxOut ---- */
EXPORT WalletTxOut *uniffi_lwk_fn_clone_wallettxout(WalletTxOut *o, RustCallStatus *st) { (void)st; return o; }
EXPORT void uniffi_lwk_fn_free_wallettxout(WalletTxOut *o, RustCallStatus *st) { (void)o; (void)st; }
EXPORT OutPoint *uniffi_lwk_fn_method_wallettxout_outpoint(WalletTxOut *o, RustCallStatus *st) { (void)st; return outpoint_new(o->u.txid, o->u.vout); }
EXPORT RustBuffer uniffi_lwk_fn_method_wallettxout_height(WalletTxOut *o, RustCallStatus *st) { (void)st; return opt_u32(o->u.height, o->u.height != 0); }
EXPORT TxOutSecrets *uniffi_lwk_fn_method_wallettxout_unblinded(WalletTxOut *o, RustCallStatus *st) { (void)st; return txoutsecrets_new(&o->u.out); }
EXPORT Address *uniffi_lwk_fn_method_wallettxout_address(WalletTxOut *o, RustCallStatus *st) { (void)st; return &o->addr; }

/* ---- ForeignPersisterLink: holds a Kotlin ForeignPersister by its callback handle. The same native
 * object is what a ForeignPersisterImpl (a natively held persister) calls: its get/push forward
 * to the Kotlin persister through the registered vtable. ---- */
EXPORT PersisterLink *uniffi_lwk_fn_constructor_foreignpersisterlink_new(void *persister, RustCallStatus *st) {
    (void)st;
    PersisterLink *l = xcalloc(1, sizeof *l);
    l->handle = (uint64_t)(uintptr_t)persister;
    return l;
}
EXPORT PersisterLink *uniffi_lwk_fn_clone_foreignpersisterlink(PersisterLink *l, RustCallStatus *st) { (void)st; return l; }
EXPORT void uniffi_lwk_fn_free_foreignpersisterlink(PersisterLink *l, RustCallStatus *st) { (void)l; (void)st; }
EXPORT PersisterLink *uniffi_lwk_fn_clone_foreignpersister(PersisterLink *l, RustCallStatus *st) { (void)st; return l; }
EXPORT void uniffi_lwk_fn_free_foreignpersister(PersisterLink *l, RustCallStatus *st) { (void)l; (void)st; }
EXPORT RustBuffer uniffi_lwk_fn_method_foreignpersister_get(PersisterLink *l, uint64_t index, RustCallStatus *st) {
    RustBuffer out = {0};
    RustCallStatus cst = {0};
    persister_vtable->get(l->handle, index, &out, &cst);
    if (cst.code) { set_err(st, "persister get failed: %s", callback_error(&cst)); return out; }
    return out;
}
EXPORT void uniffi_lwk_fn_method_foreignpersister_push(PersisterLink *l, Update *u, RustCallStatus *st) {
    RustCallStatus cst = {0};
    uint8_t none = 0;
    persister_vtable->push(l->handle, u, &none, &cst);
    if (cst.code) set_err(st, "persister push failed: %s", callback_error(&cst));
}
