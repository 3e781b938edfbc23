/* Stand-in native library `lwk` (see lwk.h): the transaction builder (recipients, burns, drain,
 * fee rate, coin selection, change, blinding, issuance and reissuance), ExternalUtxo and Contract.
 *
 * Fee: rate (sat/kvB) * weight / 4000, rounded up. The weight is counted per part: a fixed base,
 * each input (outpoint and sequence, the owner's maximum satisfaction weight, an issuance), and
 * each output (explicit; or confidential: commitments plus range and surjection proofs). */
#include "lwk.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <math.h>

#define W_BASE 42
#define W_INPUT 168
#define W_ISSUANCE 328
#define W_PROOFS 4241
static uint32_t w_output(const TxOut *o) {
    return o->blinded ? 4 * (100 + 1 + (uint32_t)o->script.n) + W_PROOFS : 4 * (44 + (uint32_t)o->script.n);
}

uint32_t uniffi_lwk_fn_method_wollet_max_weight_to_satisfy(void *w, RustCallStatus *st);

/* ---- builder ---- */
void *txbuilder_new(Network *n) {
    TxBuilder *b = xcalloc(1, sizeof *b);
    b->net = n;
    b->fee_rate = 100;
    return b;
}

EXPORT void *uniffi_lwk_fn_constructor_txbuilder_new(Network *n, RustCallStatus *st) { (void)st; return txbuilder_new(n); }
EXPORT void *uniffi_lwk_fn_clone_txbuilder(void *b, RustCallStatus *st) { (void)st; return b; }
EXPORT void uniffi_lwk_fn_free_txbuilder(void *b, RustCallStatus *st) { (void)b; (void)st; }

static int parse_asset(const char *hex, uint8_t out[32], RustCallStatus *st) {
    uint8_t *b;
    size_t n;
    if (strlen(hex) != 64 || !hex_to(hex, &b, &n)) {
        set_err(st, "invalid asset id '%s': expected 64 hex characters", hex);
        return 0;
    }
    memcpy(out, b, 32);
    free(b);
    return 1;
}

static int check_address(TxBuilder *b, const Address *a, RustCallStatus *st) {
    if (a->net != b->net->kind) {
        char *s = address_encode(a);
        set_err(st, "address %s is for another network", s);
        free(s);
        return 0;
    }
    return 1;
}

static void add_rcpt(TxBuilder *b, int kind, const Address *a, const uint8_t asset[32], uint64_t v) {
    b->rcpt = realloc(b->rcpt, (size_t)(b->nrcpt + 1) * sizeof *b->rcpt);
    Recipient *r = &b->rcpt[b->nrcpt++];
    memset(r, 0, sizeof *r);
    r->kind = kind;
    if (a) r->addr = *a;
    memcpy(r->asset, asset, 32);
    r->value = v;
}

static void recipient(TxBuilder *b, int kind, Address *a, uint64_t sats, RustBuffer asset_rb, int policy, RustCallStatus *st) {
    uint8_t asset[32];
    if (!check_address(b, a, st)) return;
    if (!sats) { set_err(st, "invalid amount: a recipient must receive more than 0 sats"); return; }
    if (policy) {
        uint8_t *p;
        size_t n;
        hex_to(b->net->policy, &p, &n);
        memcpy(asset, p, 32);
        free(p);
    } else {
        char *hex = rb_cstr(asset_rb);
        int ok = parse_asset(hex, asset, st);
        free(hex);
        if (!ok) return;
    }
    add_rcpt(b, kind, a, asset, sats);
}

EXPORT void uniffi_lwk_fn_method_txbuilder_add_lbtc_recipient(TxBuilder *b, Address *a, uint64_t sats, RustCallStatus *st) {
    RustBuffer none = {0};
    recipient(b, RCPT_ADDRESS, a, sats, none, 1, st);
}
EXPORT void uniffi_lwk_fn_method_txbuilder_add_recipient(TxBuilder *b, Address *a, uint64_t sats, RustBuffer asset, RustCallStatus *st) {
    recipient(b, RCPT_ADDRESS, a, sats, asset, 0, st);
}
EXPORT void uniffi_lwk_fn_method_txbuilder_add_explicit_recipient(TxBuilder *b, Address *a, uint64_t sats, RustBuffer asset, RustCallStatus *st) {
    recipient(b, RCPT_EXPLICIT, a, sats, asset, 0, st);
}
EXPORT void uniffi_lwk_fn_method_txbuilder_add_burn(TxBuilder *b, uint64_t sats, RustBuffer asset_rb, RustCallStatus *st) {
    uint8_t asset[32];
    char *hex = rb_cstr(asset_rb);
    int ok = parse_asset(hex, asset, st);
    free(hex);
    if (!ok) return;
    if (!sats) { set_err(st, "invalid amount: a burn must destroy more than 0 sats"); return; }
    Address burn = { bytes_copy("\x6a", 1), 0, {0}, b->net->kind };
    add_rcpt(b, RCPT_BURN, &burn, asset, sats);
}

EXPORT void uniffi_lwk_fn_method_txbuilder_drain_lbtc_wallet(TxBuilder *b, RustCallStatus *st) { (void)st; b->drain_wallet = 1; }
EXPORT void uniffi_lwk_fn_method_txbuilder_drain_lbtc_to(TxBuilder *b, Address *a, RustCallStatus *st) {
    if (!check_address(b, a, st)) return;
    b->has_drain_to = 1;
    b->drain_to = *a;
}

EXPORT void uniffi_lwk_fn_method_txbuilder_fee_rate(TxBuilder *b, RustBuffer rate, RustCallStatus *st) {
    R r = r_of(rate);
    if (!r_u8(&r)) { b->fee_rate = 100; return; }
    uint32_t bits = r_u32(&r);
    float f;
    memcpy(&f, &bits, 4);
    if (!(f >= 0) || isinf(f)) { set_err(st, "invalid fee rate %f: expected a non-negative sat/kvB", (double)f); return; }
    b->fee_rate = f;
}

EXPORT void uniffi_lwk_fn_method_txbuilder_add_input_rangeproofs(TxBuilder *b, int8_t add, RustCallStatus *st) {
    (void)st;
    b->input_rangeproofs = add != 0;
}

EXPORT void uniffi_lwk_fn_method_txbuilder_set_wallet_utxos(TxBuilder *b, RustBuffer list, RustCallStatus *st) {
    (void)st;
    R r = r_of(list);
    uint32_t n = r_u32(&r);
    b->has_wallet_utxos = 1;
    b->nwu = 0;
    b->wu_txid = realloc(b->wu_txid, (n + 1) * 32);
    b->wu_vout = realloc(b->wu_vout, (n + 1) * sizeof *b->wu_vout);
    for (uint32_t i = 0; i < n && !r.bad; i++) {
        OutPoint *o = r_ptr(&r);
        memcpy(b->wu_txid[b->nwu], o->txid, 32);
        b->wu_vout[b->nwu++] = o->vout;
    }
}

EXPORT void uniffi_lwk_fn_method_txbuilder_add_external_utxos(TxBuilder *b, RustBuffer list, RustCallStatus *st) {
    (void)st;
    R r = r_of(list);
    uint32_t n = r_u32(&r);
    for (uint32_t i = 0; i < n && !r.bad; i++) {
        b->ext = realloc(b->ext, (size_t)(b->next + 1) * sizeof *b->ext);
        b->ext[b->next++] = r_ptr(&r);
    }
}

static int opt_address(TxBuilder *b, RustBuffer rb, Address *out, int *has, RustCallStatus *st) {
    R r = r_of(rb);
    *has = r_u8(&r);
    if (!*has) return 1;
    Address *a = r_ptr(&r);
    if (!check_address(b, a, st)) return 0;
    *out = *a;
    return 1;
}

EXPORT void uniffi_lwk_fn_method_txbuilder_issue_asset(TxBuilder *b, uint64_t asset_sats, RustBuffer asset_rcv, uint64_t token_sats,
                                                       RustBuffer token_rcv, RustBuffer contract, RustCallStatus *st) {
    if (b->issue || b->reissue) { set_err(st, "the builder already has an issuance: one per transaction"); return; }
    if (!asset_sats && !token_sats) { set_err(st, "invalid issuance: both the asset and the token amount are 0"); return; }
    if (!opt_address(b, asset_rcv, &b->issue_rcv, &b->has_issue_rcv, st)) return;
    if (!opt_address(b, token_rcv, &b->token_rcv, &b->has_token_rcv, st)) return;
    R r = r_of(contract);
    b->contract = r_u8(&r) ? r_ptr(&r) : NULL;
    b->issue = 1;
    b->issue_sats = asset_sats;
    b->token_sats = token_sats;
}

static int find_issuance(const Tx *t, const uint8_t asset[32], uint8_t entropy[32]) {
    for (int i = 0; t && i < t->nin; i++) {
        uint8_t a[32];
        if (t->in[i].issuance != 1) continue;
        issuance_asset(t->in[i].entropy, a);
        if (!memcmp(a, asset, 32)) { memcpy(entropy, t->in[i].entropy, 32); return 1; }
    }
    return 0;
}

EXPORT void uniffi_lwk_fn_method_txbuilder_reissue_asset(TxBuilder *b, RustBuffer asset_rb, uint64_t sats, RustBuffer rcv,
                                                         RustBuffer issuance_tx, RustCallStatus *st) {
    uint8_t asset[32], entropy[32];
    char *hex = rb_cstr(asset_rb);
    int ok = parse_asset(hex, asset, st);
    free(hex);
    if (!ok) return;
    if (b->issue || b->reissue) { set_err(st, "the builder already has an issuance: one per transaction"); return; }
    if (!sats) { set_err(st, "invalid amount: a reissuance must create more than 0 sats"); return; }
    R r = r_of(issuance_tx);
    Tx *t = r_u8(&r) ? r_ptr(&r) : NULL;
    if (t && !find_issuance(t, asset, entropy)) {
        char *h = hex_of(asset, 32);
        set_err(st, "the given transaction does not issue asset %s", h);
        free(h);
        return;
    }
    if (!opt_address(b, rcv, &b->reissue_rcv, &b->has_reissue_rcv, st)) return;
    b->reissue = 1;
    memcpy(b->reissue_asset, asset, 32);
    b->reissue_sats = sats;
    b->issuance_tx = t;
}

/* ---- finish: coin selection, outputs, fee ---- */
typedef struct Coin { uint8_t txid[32]; uint32_t vout; TxOut out; int wallet; uint32_t weight; int used; } Coin;

static uint64_t fee_of(const TxBuilder *b, uint32_t weight) { return (uint64_t)ceil((double)b->fee_rate * weight / 4000.0); }

typedef struct Need { uint8_t asset[32]; uint64_t need, have; } Need;
static Need *need_of(Need **v, int *n, const uint8_t asset[32]) {
    for (int i = 0; i < *n; i++)
        if (!memcmp((*v)[i].asset, asset, 32)) return &(*v)[i];
    *v = realloc(*v, (size_t)(*n + 1) * sizeof **v);
    Need *x = &(*v)[(*n)++];
    memset(x, 0, sizeof *x);
    memcpy(x->asset, asset, 32);
    return x;
}

static int largest(const Coin *c, int n, const uint8_t asset[32]) {
    int best = -1;
    for (int i = 0; i < n; i++)
        if (!c[i].used && !memcmp(c[i].out.asset, asset, 32) && (best < 0 || c[i].out.value > c[best].out.value)) best = i;
    return best;
}

static void out_to(Tx *t, const Address *a, const uint8_t asset[32], uint64_t v, int explicit_) {
    TxOut *o = tx_add_out(t);
    o->script = bytes_copy(a->script.b, a->script.n);
    memcpy(o->asset, asset, 32);
    o->value = v;
    o->blinded = a->blinded && !explicit_;
    if (o->blinded) {
        memcpy(o->bpub, a->bpub, 33);
        random_bytes(o->nonce, 32);
    }
}

static void insufficient(char *err, size_t errlen, const uint8_t asset[32], uint64_t need, uint64_t have) {
    char *h = hex_of(asset, 32);
    snprintf(err, errlen, "insufficient funds: asset %s needs %llu sats, available %llu", h,
             (unsigned long long)need, (unsigned long long)have);
    free(h);
}

Pset *txbuilder_build(TxBuilder *b, Wollet *w, char *err, size_t errlen) {
    uint8_t policy[32], *pb;
    size_t pn;
    hex_to(b->net->policy, &pb, &pn);
    memcpy(policy, pb, 32);
    free(pb);
    RustCallStatus st0 = {0};
    uint32_t wallet_weight = uniffi_lwk_fn_method_wollet_max_weight_to_satisfy(w, &st0);

    Utxo *u = NULL;
    int nu = wollet_utxos(w, &u);
    Coin *c = xcalloc((size_t)(nu + b->next) + 1, sizeof *c);
    int nc = 0;
    for (int i = 0; i < b->next; i++) {
        ExternalUtxo *e = b->ext[i];
        Coin *x = &c[nc++];
        memcpy(x->txid, e->txid, 32);
        x->vout = e->vout;
        x->out = e->out;
        x->weight = e->max_weight;
        x->used = 1;
    }
    for (int k = 0; b->has_wallet_utxos && k < b->nwu; k++) {
        int found = 0;
        for (int i = 0; i < nu; i++) found |= !memcmp(u[i].txid, b->wu_txid[k], 32) && u[i].vout == b->wu_vout[k];
        if (!found) {
            char *h = hex_of(b->wu_txid[k], 32);
            snprintf(err, errlen, "%s:%u is not an unspent output of the wallet", h, b->wu_vout[k]);
            free(h);
            return NULL;
        }
    }
    for (int i = 0; i < nu; i++) {
        int allowed = !b->has_wallet_utxos, dup = 0;
        for (int k = 0; b->has_wallet_utxos && k < b->nwu; k++)
            allowed |= !memcmp(u[i].txid, b->wu_txid[k], 32) && u[i].vout == b->wu_vout[k];
        for (int k = 0; k < b->next; k++) dup |= !memcmp(u[i].txid, c[k].txid, 32) && u[i].vout == c[k].vout;
        if (!allowed || dup) continue;
        Coin *x = &c[nc++];
        memcpy(x->txid, u[i].txid, 32);
        x->vout = u[i].vout;
        x->out = u[i].out;
        x->wallet = 1;
        x->weight = wallet_weight;
    }

    uint8_t re_entropy[32];
    int re_coin = -1;
    if (b->reissue) {
        int found = b->issuance_tx ? find_issuance(b->issuance_tx, b->reissue_asset, re_entropy) : 0;
        for (int i = 0; !found && i < w->ntx; i++) found = find_issuance(w->txs[i].tx, b->reissue_asset, re_entropy);
        char *h = hex_of(b->reissue_asset, 32);
        if (!found) {
            snprintf(err, errlen, "cannot reissue asset %s: its issuance is not in the wallet (pass the issuance transaction)", h);
            free(h);
            return NULL;
        }
        uint8_t token[32];
        issuance_token(re_entropy, token);
        re_coin = largest(c, nc, token);
        if (re_coin < 0) {
            char *th = hex_of(token, 32);
            snprintf(err, errlen, "cannot reissue asset %s: the wallet does not hold its reissuance token %s", h, th);
            free(th); free(h);
            return NULL;
        }
        free(h);
        c[re_coin].used = 1;
    }

    Need *nd = NULL;
    int nn = 0;
    need_of(&nd, &nn, policy);
    for (int i = 0; i < b->nrcpt; i++) need_of(&nd, &nn, b->rcpt[i].asset)->need += b->rcpt[i].value;
    for (int i = 0; i < nc; i++)
        if (c[i].used) need_of(&nd, &nn, c[i].out.asset)->have += c[i].out.value;
    for (int k = 1; k < nn; k++) {
        while (nd[k].have < nd[k].need) {
            int j = largest(c, nc, nd[k].asset);
            if (j < 0) {
                uint64_t avail = nd[k].have;
                for (int i = 0; i < nc; i++)
                    if (!c[i].used && !memcmp(c[i].out.asset, nd[k].asset, 32)) avail += c[i].out.value;
                insufficient(err, errlen, nd[k].asset, nd[k].need, avail);
                return NULL;
            }
            c[j].used = 1;
            nd[k].have += c[j].out.value;
        }
    }

    Address change, recv;
    wollet_address(w, 1, w->next[1], &change);
    wollet_address(w, 0, w->next[0], &recv);
    Tx *t = tx_new();
    for (int i = 0; i < b->nrcpt; i++)
        out_to(t, &b->rcpt[i].addr, b->rcpt[i].asset, b->rcpt[i].value, b->rcpt[i].kind != RCPT_ADDRESS);
    int issue_out = t->nout;
    if (b->issue) {
        if (b->issue_sats) out_to(t, b->has_issue_rcv ? &b->issue_rcv : &recv, policy, b->issue_sats, 0);
        if (b->token_sats) out_to(t, b->has_token_rcv ? &b->token_rcv : &recv, policy, b->token_sats, 0);
    }
    if (b->reissue) out_to(t, b->has_reissue_rcv ? &b->reissue_rcv : &recv, b->reissue_asset, b->reissue_sats, 0);
    for (int k = 1; k < nn; k++)
        if (nd[k].have > nd[k].need) out_to(t, &change, nd[k].asset, nd[k].have - nd[k].need, 0);

    Need *p = &nd[0];
    if (b->drain_wallet)
        for (int j; (j = largest(c, nc, policy)) >= 0;) { c[j].used = 1; p->have += c[j].out.value; }
    TxOut probe_change = { change.script, {0}, 0, change.blinded, {0}, {0} }, probe_fee = {0};
    if (b->has_drain_to) { probe_change.script = b->drain_to.script; probe_change.blinded = b->drain_to.blinded; }
    uint64_t fee;
    for (;;) {
        uint32_t weight = W_BASE + w_output(&probe_change) + w_output(&probe_fee);
        int nin = 0;
        for (int i = 0; i < nc; i++)
            if (c[i].used) { weight += W_INPUT + c[i].weight; nin++; }
        if (b->issue) weight += W_ISSUANCE;
        if (b->reissue) weight += W_ISSUANCE;
        for (int i = 0; i < t->nout; i++) weight += w_output(&t->out[i]);
        fee = fee_of(b, weight);
        if (p->have >= p->need + fee && nin) break;
        int j = largest(c, nc, policy);
        if (j < 0) {
            insufficient(err, errlen, policy, p->need + fee, p->have);
            return NULL;
        }
        c[j].used = 1;
        p->have += c[j].out.value;
    }
    if (p->have > p->need + fee)
        out_to(t, b->has_drain_to ? &b->drain_to : &change, policy, p->have - p->need - fee, 0);
    TxOut *fo = tx_add_out(t);
    fo->script = bytes_copy("", 0);
    memcpy(fo->asset, policy, 32);
    fo->value = fee;

    int order[nc + 1], no = 0;
    if (re_coin >= 0) order[no++] = re_coin;
    for (int i = 0; i < nc; i++)
        if (c[i].used && i != re_coin) order[no++] = i;
    for (int k = 0; k < no; k++) {
        TxIn *in = tx_add_in(t);
        memcpy(in->txid, c[order[k]].txid, 32);
        in->vout = c[order[k]].vout;
    }
    if (b->issue) {
        TxIn *in = &t->in[0];
        in->issuance = 1;
        in->issue_amount = b->issue_sats;
        in->token_amount = b->token_sats;
        issuance_entropy(in->txid, in->vout, b->contract ? b->contract->hash : NULL, in->entropy);
        int o = issue_out;
        if (b->issue_sats) issuance_asset(in->entropy, t->out[o++].asset);
        if (b->token_sats) issuance_token(in->entropy, t->out[o].asset);
    }
    if (b->reissue) {
        TxIn *in = &t->in[0];
        in->issuance = 2;
        in->issue_amount = b->reissue_sats;
        memcpy(in->entropy, re_entropy, 32);
    }
    Pset *ps = pset_new(t);
    for (int k = 0; k < no; k++) {
        const Coin *x = &c[order[k]];
        PsetIn *pi = &ps->in[k];
        pi->prevout = x->out;
        pi->prevout.script = bytes_copy(x->out.script.b, x->out.script.n);
        if (x->wallet) pset_set_owner(pi, w->desc);
        if (b->input_rangeproofs) {
            uint8_t vc[33];
            txout_value_commitment(&x->out, vc);
            tagged_hash("input-rangeproof", vc, 33, &x->out.value, sizeof x->out.value, NULL, 0, pi->rangeproof);
            pi->has_rangeproof = 1;
        }
    }
    free(nd);
    free(c);
    free(u);
    return ps;
}

EXPORT void *uniffi_lwk_fn_method_txbuilder_finish(TxBuilder *b, Wollet *w, RustCallStatus *st) {
    char err[512];
    Pset *p = liquidex_build(b, w, err, sizeof err);
    if (!p) FAIL(st, "%s", err);
    return p;
}

/* ---- display: a text summary of what the builder holds ---- */
static void ws(W *w, const char *s) { w_raw(w, s, strlen(s)); }
static void wf(W *w, char *s) { ws(w, s); free(s); }

EXPORT RustBuffer uniffi_lwk_fn_method_txbuilder_uniffi_trait_display(TxBuilder *b, RustCallStatus *st) {
    (void)st;
    static const char *NET[] = { "liquid", "liquid-testnet", "liquid-regtest" };
    static const char *KIND[] = { "recipient", "explicit recipient", "burn" };
    W o = {0};
    wf(&o, xprintf("TxBuilder on %s, fee rate %g sat/kvB\n", NET[b->net->kind], (double)b->fee_rate));
    for (int i = 0; i < b->nrcpt; i++) {
        const Recipient *r = &b->rcpt[i];
        char *asset = hex_of(r->asset, 32);
        char *to = r->kind == RCPT_BURN ? xstrdup("OP_RETURN") : address_encode(&r->addr);
        wf(&o, xprintf("%s: %llu of %s to %s\n", KIND[r->kind], (unsigned long long)r->value, asset, to));
        free(asset); free(to);
    }
    if (b->drain_wallet) ws(&o, "drain: all L-BTC of the wallet\n");
    if (b->has_drain_to) { char *a = address_encode(&b->drain_to); wf(&o, xprintf("L-BTC change to %s\n", a)); free(a); }
    if (b->has_wallet_utxos) wf(&o, xprintf("wallet utxos: only %d set\n", b->nwu));
    if (b->next) wf(&o, xprintf("external utxos: %d\n", b->next));
    if (b->input_rangeproofs) ws(&o, "input rangeproofs: yes\n");
    if (b->issue)
        wf(&o, xprintf("issuance: %llu asset, %llu token%s\n", (unsigned long long)b->issue_sats,
                       (unsigned long long)b->token_sats, b->contract ? ", with contract" : ""));
    if (b->reissue) {
        char *a = hex_of(b->reissue_asset, 32);
        wf(&o, xprintf("reissuance: %llu of %s\n", (unsigned long long)b->reissue_sats, a));
        free(a);
    }
    if (o.len) o.len--;
    return w_done(&o);
}

/* ---- ExternalUtxo ---- */
EXPORT void *uniffi_lwk_fn_constructor_externalutxo_new(uint32_t vout, Tx *tx, TxOutSecrets *s, uint32_t max_weight,
                                                        int8_t segwit, RustCallStatus *st) {
    if (vout >= (uint32_t)tx->nout) FAIL(st, "invalid external utxo: the transaction has no output %u", vout);
    const TxOut *o = &tx->out[vout];
    if (memcmp(o->asset, s->out.asset, 32) || o->value != s->out.value || o->blinded != s->out.blinded)
        FAIL(st, "invalid external utxo: the secrets do not open output %u", vout);
    ExternalUtxo *u = xcalloc(1, sizeof *u);
    tx_txid(tx, u->txid);
    u->vout = vout;
    u->out = *o;
    u->tx = tx;
    u->max_weight = max_weight;
    u->segwit = segwit != 0;
    return u;
}
EXPORT void *uniffi_lwk_fn_clone_externalutxo(void *u, RustCallStatus *st) { (void)st; return u; }
EXPORT void uniffi_lwk_fn_free_externalutxo(void *u, RustCallStatus *st) { (void)u; (void)st; }

/* ---- Contract ---- */
static void json_str(W *w, const char *s) {
    w_u8(w, '"');
    for (; *s; s++) {
        unsigned char ch = (unsigned char)*s;
        if (ch == '"' || ch == '\\') { w_u8(w, '\\'); w_u8(w, ch); }
        else if (ch < 0x20) { char e[8]; snprintf(e, sizeof e, "\\u%04x", ch); ws(w, e); }
        else w_u8(w, ch);
    }
    w_u8(w, '"');
}

EXPORT void *uniffi_lwk_fn_constructor_contract_new(RustBuffer domain, RustBuffer issuer, RustBuffer name, uint8_t precision,
                                                    RustBuffer ticker, uint8_t version, RustCallStatus *st) {
    Contract *c = xcalloc(1, sizeof *c);
    c->domain = rb_cstr(domain);
    c->issuer_pubkey = rb_cstr(issuer);
    c->name = rb_cstr(name);
    c->ticker = rb_cstr(ticker);
    c->precision = precision;
    c->version = version;
    uint8_t *pk;
    size_t n;
    if (precision > 8) FAIL(st, "invalid contract: precision %u is not in 0..8", precision);
    size_t tl = strlen(c->ticker);
    if (tl < 3 || tl > 24) FAIL(st, "invalid contract: ticker '%s' must have 3 to 24 characters", c->ticker);
    if (strlen(c->issuer_pubkey) != 66 || !hex_to(c->issuer_pubkey, &pk, &n))
        FAIL(st, "invalid contract: issuer pubkey '%s' is not 66 hex characters", c->issuer_pubkey);
    free(pk);
    W j = {0};
    ws(&j, "{\"entity\":{\"domain\":");
    json_str(&j, c->domain);
    ws(&j, "},\"issuer_pubkey\":");
    json_str(&j, c->issuer_pubkey);
    ws(&j, ",\"name\":");
    json_str(&j, c->name);
    wf(&j, xprintf(",\"precision\":%u,\"ticker\":", precision));
    json_str(&j, c->ticker);
    wf(&j, xprintf(",\"version\":%u}", version));
    w_u8(&j, 0);
    c->json = (char *)j.d;
    sha256(c->json, strlen(c->json), c->hash);
    return c;
}
EXPORT void *uniffi_lwk_fn_clone_contract(void *c, RustCallStatus *st) { (void)st; return c; }
EXPORT void uniffi_lwk_fn_free_contract(void *c, RustCallStatus *st) { (void)c; (void)st; }
