/* Stand-in native library `lwk` (see lwk.h): LiquiDEX swaps.
 *
 * The maker offers one coin of its wallet for an amount of an asset: a PSET of exactly that input
 * and one output paying the maker, which the maker signs. The proposal text it hands out is a
 * flat JSON object: version, the offered input (asset, satoshi), the wanted output (asset,
 * satoshi) and the signed PSET (base64). The taker's transaction starts with the maker's input and
 * output unchanged (input i pays for output i), and its own coins, change and fee follow.
 *
 * The maker's input is marked `single` (SIGHASH_SINGLE|ANYONECANPAY): its signature covers that
 * input and output alone (pset_sighash), so it stays valid in the taker's larger transaction. */
#include "lwk.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>

typedef struct LiquidexProposal { Pset *pset; char *text; } LiquidexProposal;

/* ---- the maker's signature ---- */

static int maker_sigs(const Pset *p) {
    uint8_t sighash[32];
    pset_sighash(p, 0, sighash);
    const PsetIn *in = &p->in[0];
    int n = 0;
    for (int k = 0; k < in->nkeys; k++) {
        char fp[9], *path, *xpub = pset_key_split(in->keys[k], fp, &path);
        uint8_t want[32];
        sign_with_xpub(xpub, sighash, want);
        for (int s = 0; s < in->nsig; s++)
            if (!strcmp(in->sig_fp[s], fp) && !memcmp(in->sig[s], want, 32)) { n++; break; }
        free(xpub); free(path);
    }
    return n;
}

static int proposal_check(const Pset *p, char *err, size_t errlen) {
    if (p->tx->nin != 1 || p->tx->nout != 1 || !p->tx->out[0].script.n) {
        snprintf(err, errlen, "not a LiquiDEX proposal: it needs exactly one input and one output, has %d and %d",
                 p->tx->nin, p->tx->nout);
        return 0;
    }
    const PsetIn *in = &p->in[0];
    if (!in->nkeys || !in->prevout.script.n) {
        snprintf(err, errlen, "not a LiquiDEX proposal: the maker's input has no owner details");
        return 0;
    }
    int n = maker_sigs(p);
    if (n < in->threshold || !n) {
        snprintf(err, errlen, "LiquiDEX proposal refused: the maker's input is not signed (%d of %d signatures)",
                 n, in->threshold);
        return 0;
    }
    return 1;
}

/* ---- the proposal text ---- */

static char *proposal_text(const Pset *p) {
    char *ia = hex_of(p->in[0].prevout.asset, 32), *oa = hex_of(p->tx->out[0].asset, 32), *b64 = pset_base64(p);
    char *s = xprintf("{\"version\":1,\"input_asset\":\"%s\",\"input_satoshi\":%llu,"
                      "\"output_asset\":\"%s\",\"output_satoshi\":%llu,\"pset\":\"%s\"}",
                      ia, (unsigned long long)p->in[0].prevout.value, oa, (unsigned long long)p->tx->out[0].value, b64);
    free(ia); free(oa); free(b64);
    return s;
}

#define MAX_FIELDS 16
typedef struct { int n; char *key[MAX_FIELDS], *str[MAX_FIELDS]; unsigned long long num[MAX_FIELDS]; } Json;

static const char *ws(const char *s) { while (isspace((unsigned char)*s)) s++; return s; }

static const char *json_string(const char *s, char **out) {
    if (*s != '"') return NULL;
    const char *e = ++s;
    while (*e && *e != '"' && *e != '\\' && (unsigned char)*e >= 0x20) e++;
    if (*e != '"') return NULL;
    *out = strndup(s, (size_t)(e - s));
    return e + 1;
}

static int json_parse(const char *s, Json *j) {
    memset(j, 0, sizeof *j);
    s = ws(s);
    if (*s++ != '{') return 0;
    s = ws(s);
    if (*s == '}') return !*ws(s + 1);
    for (;;) {
        if (j->n == MAX_FIELDS) return 0;
        s = json_string(ws(s), &j->key[j->n]);
        if (!s) return 0;
        s = ws(s);
        if (*s++ != ':') return 0;
        s = ws(s);
        if (*s == '"') {
            s = json_string(s, &j->str[j->n]);
            if (!s) return 0;
        } else if (isdigit((unsigned char)*s)) {
            char *end;
            j->num[j->n] = strtoull(s, &end, 10);
            s = end;
        } else return 0;
        j->n++;
        s = ws(s);
        if (*s == '}') return !*ws(s + 1);
        if (*s++ != ',') return 0;
    }
}

static int json_field(const Json *j, const char *key, int want_str) {
    for (int i = 0; i < j->n; i++)
        if (!strcmp(j->key[i], key)) return (j->str[i] != NULL) == want_str ? i : -1;
    return -1;
}

static LiquidexProposal *proposal_parse(const char *text, char *err, size_t errlen) {
    Json j;
    int ok = json_parse(text, &j);
    int v = json_field(&j, "version", 0), ps = json_field(&j, "pset", 1);
    int ia = json_field(&j, "input_asset", 1), iv = json_field(&j, "input_satoshi", 0);
    int oa = json_field(&j, "output_asset", 1), ov = json_field(&j, "output_satoshi", 0);
    LiquidexProposal *r = NULL;
    if (!ok || v < 0 || ps < 0 || ia < 0 || iv < 0 || oa < 0 || ov < 0) {
        snprintf(err, errlen, "not a LiquiDEX proposal: expected a JSON object with version, input_asset, "
                              "input_satoshi, output_asset, output_satoshi and pset");
        goto out;
    }
    if (j.num[v] != 1) { snprintf(err, errlen, "LiquiDEX proposal version %llu is not supported", j.num[v]); goto out; }
    char perr[256];
    Pset *p = pset_from_base64(j.str[ps], perr, sizeof perr);
    if (!p) { snprintf(err, errlen, "LiquiDEX proposal: %s", perr); goto out; }
    if (!proposal_check(p, err, errlen)) goto out;
    char *pia = hex_of(p->in[0].prevout.asset, 32), *poa = hex_of(p->tx->out[0].asset, 32);
    int same = !strcmp(pia, j.str[ia]) && j.num[iv] == p->in[0].prevout.value &&
               !strcmp(poa, j.str[oa]) && j.num[ov] == p->tx->out[0].value;
    free(pia); free(poa);
    if (!same) { snprintf(err, errlen, "LiquiDEX proposal: the stated input and output differ from its PSET"); goto out; }
    r = xcalloc(1, sizeof *r);
    r->pset = p;
    r->text = xstrdup(text);
out:
    for (int i = 0; i < j.n; i++) { free(j.key[i]); free(j.str[i]); }
    return r;
}

/* ---- UnvalidatedLiquidexProposal / ValidatedLiquidexProposal ---- */

EXPORT void *uniffi_lwk_fn_constructor_unvalidatedliquidexproposal_from_pset(Pset *p, RustCallStatus *st) {
    char err[256];
    if (!proposal_check(p, err, sizeof err)) FAIL(st, "%s", err);
    LiquidexProposal *r = xcalloc(1, sizeof *r);
    r->pset = pset_clone(p);
    r->text = proposal_text(r->pset);
    return r;
}

EXPORT void *uniffi_lwk_fn_constructor_unvalidatedliquidexproposal_new(RustBuffer s, RustCallStatus *st) {
    char *text = rb_cstr(s), err[512];
    LiquidexProposal *r = proposal_parse(text, err, sizeof err);
    free(text);
    if (!r) FAIL(st, "%s", err);
    return r;
}

EXPORT RustBuffer uniffi_lwk_fn_method_unvalidatedliquidexproposal_uniffi_trait_display(LiquidexProposal *r, RustCallStatus *st) {
    (void)st;
    return rb_str(r->text);
}

EXPORT void *uniffi_lwk_fn_method_unvalidatedliquidexproposal_insecure_validate(LiquidexProposal *r, RustCallStatus *st) {
    char err[256];
    if (!proposal_check(r->pset, err, sizeof err)) FAIL(st, "%s", err);
    LiquidexProposal *v = xcalloc(1, sizeof *v);
    v->pset = pset_clone(r->pset);
    v->text = xstrdup(r->text);
    return v;
}

EXPORT void *uniffi_lwk_fn_clone_unvalidatedliquidexproposal(void *p, RustCallStatus *st) { (void)st; return p; }
EXPORT void uniffi_lwk_fn_free_unvalidatedliquidexproposal(void *p, RustCallStatus *st) { (void)p; (void)st; }
EXPORT void *uniffi_lwk_fn_clone_validatedliquidexproposal(void *p, RustCallStatus *st) { (void)st; return p; }
EXPORT void uniffi_lwk_fn_free_validatedliquidexproposal(void *p, RustCallStatus *st) { (void)p; (void)st; }

/* ---- TxBuilder.liquidex_make / liquidex_take ---- */

EXPORT void uniffi_lwk_fn_method_txbuilder_liquidex_make(TxBuilder *b, OutPoint *utxo, Address *a, uint64_t amount,
                                                         RustBuffer asset_rb, RustCallStatus *st) {
    char *hex = rb_cstr(asset_rb);
    uint8_t *asset = NULL;
    size_t n;
    if (strlen(hex) != 64 || !hex_to(hex, &asset, &n)) set_err(st, "invalid asset id '%s': expected 64 hex characters", hex);
    else if (a->net != b->net->kind) set_err(st, "LiquiDEX: the maker's address is for another network");
    else if (!amount) set_err(st, "LiquiDEX: the amount asked must be more than 0 sats");
    else if (b->lqx_make) set_err(st, "LiquiDEX: the builder already makes a proposal: one coin per proposal");
    else {
        b->lqx_make = 1;
        memcpy(b->lqx_txid, utxo->txid, 32);
        b->lqx_vout = utxo->vout;
        b->lqx_addr = *a;
        b->lqx_amount = amount;
        memcpy(b->lqx_asset, asset, 32);
    }
    free(asset);
    free(hex);
}

EXPORT void uniffi_lwk_fn_method_txbuilder_liquidex_take(TxBuilder *b, RustBuffer list, RustCallStatus *st) {
    R r = r_of(list);
    uint32_t n = r_u32(&r);
    if (r.bad || !n) { set_err(st, "LiquiDEX: liquidex_take needs at least one validated proposal"); return; }
    for (uint32_t i = 0; i < n && !r.bad; i++) {
        b->lqx_take = realloc(b->lqx_take, (size_t)(b->lqx_ntake + 1) * sizeof *b->lqx_take);
        b->lqx_take[b->lqx_ntake++] = r_ptr(&r);
    }
}

static Pset *make_build(TxBuilder *b, Wollet *w, char *err, size_t errlen) {
    if (b->nrcpt || b->next || b->issue || b->reissue || b->drain_wallet || b->has_drain_to || b->lqx_ntake) {
        snprintf(err, errlen, "LiquiDEX: a proposal holds only the offered coin and the amount asked; "
                              "the builder has other recipients, coins or issuances");
        return NULL;
    }
    Utxo *u = NULL;
    int nu = wollet_utxos(w, &u), k = -1;
    for (int i = 0; i < nu; i++)
        if (!memcmp(u[i].txid, b->lqx_txid, 32) && u[i].vout == b->lqx_vout) k = i;
    if (k < 0) {
        char *h = hex_of(b->lqx_txid, 32);
        snprintf(err, errlen, "LiquiDEX: %s:%u is not an unspent output of the wallet", h, b->lqx_vout);
        free(h); free(u);
        return NULL;
    }
    Tx *t = tx_new();
    TxIn *in = tx_add_in(t);
    memcpy(in->txid, b->lqx_txid, 32);
    in->vout = b->lqx_vout;
    TxOut *o = tx_add_out(t);
    o->script = bytes_copy(b->lqx_addr.script.b, b->lqx_addr.script.n);
    memcpy(o->asset, b->lqx_asset, 32);
    o->value = b->lqx_amount;
    o->blinded = b->lqx_addr.blinded;
    if (o->blinded) {
        memcpy(o->bpub, b->lqx_addr.bpub, 33);
        random_bytes(o->nonce, 32);
    }
    Pset *p = pset_new(t);
    p->in[0].prevout = u[k].out;
    p->in[0].prevout.script = bytes_copy(u[k].out.script.b, u[k].out.script.n);
    pset_set_owner(&p->in[0], w->desc);
    p->in[0].single = 1;
    free(u);
    return p;
}

static Pset *take_build(TxBuilder *b, Wollet *w, char *err, size_t errlen) {
    int n = b->lqx_ntake;
    if (b->reissue) { snprintf(err, errlen, "LiquiDEX: taking a proposal cannot be combined with a reissuance"); return NULL; }
    Recipient *rcpt = b->rcpt;
    ExternalUtxo **ext = b->ext;
    int nrcpt = b->nrcpt, next = b->next;
    b->rcpt = xcalloc((size_t)(nrcpt + n), sizeof *b->rcpt);
    b->ext = xcalloc((size_t)(next + n), sizeof *b->ext);
    for (int i = 0; i < n; i++) {
        const Pset *mp = b->lqx_take[i]->pset;
        const TxOut *mo = &mp->tx->out[0];
        Recipient *r = &b->rcpt[i];
        r->kind = RCPT_ADDRESS;
        r->addr.script = mo->script;
        r->addr.blinded = mo->blinded;
        memcpy(r->addr.bpub, mo->bpub, 33);
        r->addr.net = b->net->kind;
        memcpy(r->asset, mo->asset, 32);
        r->value = mo->value;
        ExternalUtxo *e = b->ext[i] = xcalloc(1, sizeof *e);
        memcpy(e->txid, mp->tx->in[0].txid, 32);
        e->vout = mp->tx->in[0].vout;
        e->out = mp->in[0].prevout;
        e->max_weight = 4 + (uint32_t)mp->in[0].threshold * 73 + (uint32_t)mp->in[0].nkeys * 34;
        e->segwit = 1;
    }
    if (nrcpt) memcpy(b->rcpt + n, rcpt, (size_t)nrcpt * sizeof *rcpt);
    if (next) memcpy(b->ext + n, ext, (size_t)next * sizeof *ext);
    b->nrcpt += n;
    b->next += n;
    Pset *p = txbuilder_build(b, w, err, errlen);
    free(b->rcpt);
    free(b->ext);
    b->rcpt = rcpt; b->ext = ext; b->nrcpt = nrcpt; b->next = next;
    if (!p) return NULL;
    for (int i = 0; i < n; i++) {
        const Pset *mp = b->lqx_take[i]->pset;
        TxOut *o = &p->tx->out[i];
        memcpy(o->nonce, mp->tx->out[0].nonce, 32);
        PsetIn *in = &p->in[i];
        in->threshold = mp->in[0].threshold;
        in->nkeys = mp->in[0].nkeys;
        for (int k = 0; k < in->nkeys; k++) in->keys[k] = xstrdup(mp->in[0].keys[k]);
        in->single = 1;
        for (int k = 0; k < mp->in[0].nsig; k++) pset_add_sig(p, i, mp->in[0].sig_fp[k], mp->in[0].sig[k]);
    }
    return p;
}

Pset *liquidex_build(TxBuilder *b, Wollet *w, char *err, size_t errlen) {
    if (b->lqx_make) return make_build(b, w, err, errlen);
    if (b->lqx_ntake) return take_build(b, w, err, errlen);
    return txbuilder_build(b, w, err, errlen);
}
