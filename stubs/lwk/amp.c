/* Stand-in native library `lwk` (see lwk.h): the AMP0 and AMP2 servers, in this process's memory.
 * AMP0: signer data, challenge/response login, accounts (2-of-2 with a server key), watch-only
 * credentials, server signatures. AMP2: 2-of-2 descriptors, wallet registration, cosigning. */
#include "lwk.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

void *uniffi_lwk_fn_method_txbuilder_finish(TxBuilder *b, Wollet *w, RustCallStatus *st);

/* ---- shared helpers ---- */

static char *key_xpub(const char *k, char fp[9]) {
    char *path = NULL;
    char *x = pset_key_split(k, fp, &path);
    free(path);
    if (x) x[strcspn(x, "/")] = 0;
    return x;
}

static int in_key_index(const PsetIn *in, const char *xpub) {
    for (int k = 0; k < in->nkeys; k++) {
        char fp[9], *x = key_xpub(in->keys[k], fp);
        int eq = x && !strcmp(x, xpub);
        free(x);
        if (eq) return k;
    }
    return -1;
}

static int in_signed_by(const PsetIn *in, const char *fp) {
    for (int s = 0; s < in->nsig; s++)
        if (!strcmp(in->sig_fp[s], fp)) return 1;
    return 0;
}

static int user_signed(const PsetIn *in, const char *server_xpub) {
    for (int k = 0; k < in->nkeys; k++) {
        char fp[9], *x = key_xpub(in->keys[k], fp);
        int ok = x && strcmp(x, server_xpub) && fp[0] && in_signed_by(in, fp);
        free(x);
        if (ok) return 1;
    }
    return 0;
}

static void in_cosign(Pset *p, int i, int k, const uint8_t sighash[32]) {
    char fp[9], *x = key_xpub(p->in[i].keys[k], fp);
    uint8_t sig[32];
    sign_with_xpub(x, sighash, sig);
    pset_add_sig(p, i, fp, sig);
    free(x);
}

static void server_seed(const char *name, uint8_t seed[64]) {
    static uint8_t secret[32];
    static int have;
    if (!have) { random_bytes(secret, sizeof secret); have = 1; }
    tagged_hash(name, secret, sizeof secret, NULL, 0, NULL, 0, seed);
    tagged_hash(name, seed, 32, secret, sizeof secret, NULL, 0, seed + 32);
}

static void fp_of_seed(const uint8_t seed[64], char fp[9]) {
    uint8_t h[32];
    sha256(seed, 64, h);
    char *x = hex_of(h, 4);
    strcpy(fp, x);
    free(x);
}

static char *multi_text(const uint8_t slip77[32], const char *k1, const char *k2) {
    char *mk = hex_of(slip77, 32);
    char *s = xprintf("ct(slip77(%s),elwsh(multi(2,%s/<0;1>/*,%s/<0;1>/*)))", mk, k1, k2);
    free(mk);
    return s;
}

static RustBuffer str_list(char **v, int n) {
    W w = {0};
    w_u32(&w, (uint32_t)n);
    for (int i = 0; i < n; i++) w_str(&w, v[i]);
    return w_done(&w);
}

typedef struct Amp0Account { uint32_t n; char *amp_id, *server_xpub, *desc; } Amp0Account;
typedef struct Amp0User {
    char *login_xpub; char fp[9]; int mainnet;
    int nacc; Amp0Account acc[64];
} Amp0User;
typedef struct Amp0Watch { char *username; uint8_t pw[32]; Amp0User *user; } Amp0Watch;

typedef struct Amp0SignerData { char *login_xpub; char fp[9]; int mainnet; } Amp0SignerData;
typedef struct Amp0Connected { Network *net; Amp0SignerData *data; char *challenge; } Amp0Connected;
typedef struct Amp0LoggedIn { Amp0User *user; } Amp0LoggedIn;
typedef struct Amp0 { Network *net; Amp0User *user; Amp0Account *acc; } Amp0;
typedef struct Amp0Pset { Pset *pset; int n; char **nonces; } Amp0Pset;

static int amp0_nusers, amp0_nwatch;
static Amp0User *amp0_users[256];
static Amp0Watch amp0_watch[256];

#define AMP0_LOGIN_PATH "18241'"
static char *amp0_account_path(uint32_t n) { return xprintf("3'/%u'", n); }

int amp0_server_key(const char *xpub) {
    for (int u = 0; u < amp0_nusers; u++)
        for (int a = 0; a < amp0_users[u]->nacc; a++)
            if (!strcmp(amp0_users[u]->acc[a].server_xpub, xpub)) return 1;
    return 0;
}

EXPORT void *uniffi_lwk_fn_method_signer_amp0_signer_data(Signer *s, RustCallStatus *st) {
    (void)st;
    Amp0SignerData *d = xcalloc(1, sizeof *d);
    d->mainnet = s->net->kind == NET_MAINNET;
    d->login_xpub = xpub_derive(s->seed, d->mainnet, AMP0_LOGIN_PATH);
    strcpy(d->fp, s->fp);
    return d;
}
EXPORT void *uniffi_lwk_fn_clone_amp0signerdata(void *p, RustCallStatus *st) { (void)st; return p; }
EXPORT void uniffi_lwk_fn_free_amp0signerdata(void *p, RustCallStatus *st) { (void)p; (void)st; }

static void challenge_hash(const char *challenge, uint8_t out[32]) {
    tagged_hash("amp0-challenge", challenge, strlen(challenge), NULL, 0, NULL, 0, out);
}

EXPORT RustBuffer uniffi_lwk_fn_method_signer_amp0_sign_challenge(Signer *s, RustBuffer challenge, RustCallStatus *st) {
    RustBuffer out = {0};
    char *c = rb_cstr(challenge);
    if (!*c) { free(c); set_err(st, "empty AMP0 challenge"); return out; }
    uint8_t h[32], sig[32];
    challenge_hash(c, h);
    char *x = xpub_derive(s->seed, s->net->kind == NET_MAINNET, AMP0_LOGIN_PATH);
    sign_with_xpub(x, h, sig);
    char *hex = hex_of(sig, 32);
    out = rb_str(hex);
    free(hex); free(x); free(c);
    return out;
}

EXPORT RustBuffer uniffi_lwk_fn_method_signer_amp0_account_xpub(Signer *s, uint32_t account, RustCallStatus *st) {
    (void)st;
    char *path = amp0_account_path(account);
    char *x = xpub_derive(s->seed, s->net->kind == NET_MAINNET, path);
    RustBuffer out = rb_str(x);
    free(x); free(path);
    return out;
}

EXPORT void *uniffi_lwk_fn_constructor_amp0connected_new(Network *net, Amp0SignerData *d, RustCallStatus *st) {
    if ((net->kind == NET_MAINNET) != d->mainnet)
        FAIL(st, "AMP0 signer data is for %s, the network is not", d->mainnet ? "mainnet" : "a test network");
    Amp0Connected *c = xcalloc(1, sizeof *c);
    c->net = net; c->data = d;
    return c;
}
EXPORT void *uniffi_lwk_fn_clone_amp0connected(void *p, RustCallStatus *st) { (void)st; return p; }
EXPORT void uniffi_lwk_fn_free_amp0connected(void *p, RustCallStatus *st) { (void)p; (void)st; }

EXPORT RustBuffer uniffi_lwk_fn_method_amp0connected_get_challenge(Amp0Connected *c, RustCallStatus *st) {
    (void)st;
    uint8_t r[16];
    random_bytes(r, sizeof r);
    free(c->challenge);
    c->challenge = hex_of(r, sizeof r);
    return rb_str(c->challenge);
}

EXPORT void *uniffi_lwk_fn_method_amp0connected_login(Amp0Connected *c, RustBuffer sig, RustCallStatus *st) {
    if (!c->challenge) FAIL(st, "AMP0 login without a challenge: call get_challenge first");
    char *s = rb_cstr(sig);
    uint8_t h[32], want[32];
    challenge_hash(c->challenge, h);
    sign_with_xpub(c->data->login_xpub, h, want);
    char *wh = hex_of(want, 32);
    int ok = !strcmp(s, wh);
    free(wh); free(s);
    if (!ok) FAIL(st, "AMP0 login failed: the signature does not answer the challenge");
    free(c->challenge);
    c->challenge = NULL;
    Amp0User *u = NULL;
    for (int i = 0; i < amp0_nusers; i++)
        if (!strcmp(amp0_users[i]->login_xpub, c->data->login_xpub)) u = amp0_users[i];
    if (!u) {
        if (amp0_nusers == (int)(sizeof amp0_users / sizeof *amp0_users)) FAIL(st, "AMP0 server is full");
        u = xcalloc(1, sizeof *u);
        u->login_xpub = xstrdup(c->data->login_xpub);
        strcpy(u->fp, c->data->fp);
        u->mainnet = c->data->mainnet;
        amp0_users[amp0_nusers++] = u;
    }
    Amp0LoggedIn *l = xcalloc(1, sizeof *l);
    l->user = u;
    return l;
}
EXPORT void *uniffi_lwk_fn_clone_amp0loggedin(void *p, RustCallStatus *st) { (void)st; return p; }
EXPORT void uniffi_lwk_fn_free_amp0loggedin(void *p, RustCallStatus *st) { (void)p; (void)st; }

EXPORT RustBuffer uniffi_lwk_fn_method_amp0loggedin_get_amp_ids(Amp0LoggedIn *l, RustCallStatus *st) {
    (void)st;
    char *ids[64];
    for (int a = 0; a < l->user->nacc; a++) ids[a] = l->user->acc[a].amp_id;
    return str_list(ids, l->user->nacc);
}

static uint32_t amp0_next(const Amp0User *u) { return u->nacc ? u->acc[u->nacc - 1].n + 1 : 1; }

EXPORT uint32_t uniffi_lwk_fn_method_amp0loggedin_next_account(Amp0LoggedIn *l, RustCallStatus *st) {
    (void)st;
    return amp0_next(l->user);
}

static char *amp0_id(const Amp0User *u, uint32_t n) {
    static const char b58[] = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
    uint8_t h[32], nb[4] = { n >> 24, n >> 16, n >> 8, n };
    tagged_hash("amp0-id", u->login_xpub, strlen(u->login_xpub), nb, 4, NULL, 0, h);
    char *s = xcalloc(30, 1);
    s[0] = 'G'; s[1] = 'A';
    for (int i = 0; i < 26; i++) s[2 + i] = b58[h[i] % 58];
    return s;
}

EXPORT RustBuffer uniffi_lwk_fn_method_amp0loggedin_create_amp0_account(Amp0LoggedIn *l, uint32_t n, RustBuffer xpub_rb, RustCallStatus *st) {
    RustBuffer none = {0};
    Amp0User *u = l->user;
    char *xpub = rb_cstr(xpub_rb);
    if (n != amp0_next(u)) {
        set_err(st, "AMP0 account %u cannot be created: the next account is %u", n, amp0_next(u));
        free(xpub); return none;
    }
    if ((strncmp(xpub, "xpub", 4) && strncmp(xpub, "tpub", 4)) || strlen(xpub) < 40 || strpbrk(xpub, "[]/")) {
        set_err(st, "not an account xpub: %s", xpub);
        free(xpub); return none;
    }
    if ((strncmp(xpub, "xpub", 4) == 0) != u->mainnet) {
        set_err(st, "account xpub %s is for another network", xpub);
        free(xpub); return none;
    }
    if (u->nacc == (int)(sizeof u->acc / sizeof *u->acc)) { set_err(st, "too many AMP0 accounts"); free(xpub); return none; }
    uint8_t seed[64], slip77[32];
    char sfp[9];
    server_seed("amp0-server", seed);
    fp_of_seed(seed, sfp);
    uint8_t uh[32];
    sha256(u->login_xpub, strlen(u->login_xpub), uh);
    char *spath = xprintf("3'/%u'/%u'", (uh[0] << 16 | uh[1] << 8 | uh[2]) & 0x7fffff, n);
    Amp0Account *a = &u->acc[u->nacc];
    a->n = n;
    a->server_xpub = xpub_derive(seed, u->mainnet, spath);
    a->amp_id = amp0_id(u, n);
    uint8_t nb[4] = { n >> 24, n >> 16, n >> 8, n };
    tagged_hash("amp0-slip77", seed, 64, u->login_xpub, strlen(u->login_xpub), nb, 4, slip77);
    char *skey = xprintf("[%s/%s]%s", sfp, spath, a->server_xpub);
    char *upath = amp0_account_path(n);
    char *ukey = xprintf("[%s/%s]%s", u->fp, upath, xpub);
    a->desc = multi_text(slip77, skey, ukey);
    u->nacc++;
    free(skey); free(ukey); free(upath); free(spath); free(xpub);
    return rb_str(a->amp_id);
}

static void pw_hash(const char *user, const char *pw, uint8_t out[32]) {
    tagged_hash("amp0-watch-only", user, strlen(user) + 1, pw, strlen(pw), NULL, 0, out);
}

EXPORT void uniffi_lwk_fn_method_amp0loggedin_create_watch_only(Amp0LoggedIn *l, RustBuffer user_rb, RustBuffer pw_rb, RustCallStatus *st) {
    char *user = rb_cstr(user_rb), *pw = rb_cstr(pw_rb);
    Amp0Watch *w = NULL;
    if (!*user || !*pw) {
        set_err(st, "watch-only credentials need a username and a password");
        goto out;
    }
    for (int i = 0; i < amp0_nwatch; i++)
        if (!strcmp(amp0_watch[i].username, user)) w = &amp0_watch[i];
    if (w && w->user != l->user) { set_err(st, "watch-only username %s is taken", user); goto out; }
    if (!w) {
        if (amp0_nwatch == (int)(sizeof amp0_watch / sizeof *amp0_watch)) { set_err(st, "AMP0 server is full"); goto out; }
        w = &amp0_watch[amp0_nwatch++];
        w->username = xstrdup(user);
        w->user = l->user;
    }
    pw_hash(user, pw, w->pw);
out:
    free(user); free(pw);
}

EXPORT void *uniffi_lwk_fn_constructor_amp0_new(Network *net, RustBuffer user_rb, RustBuffer pw_rb, RustBuffer id_rb, RustCallStatus *st) {
    char *user = rb_cstr(user_rb), *pw = rb_cstr(pw_rb), *id = rb_cstr(id_rb);
    Amp0 *a = NULL;
    Amp0Watch *w = NULL;
    uint8_t h[32];
    for (int i = 0; i < amp0_nwatch; i++)
        if (!strcmp(amp0_watch[i].username, user)) w = &amp0_watch[i];
    if (w) pw_hash(user, pw, h);
    if (!w || memcmp(h, w->pw, 32)) { set_err(st, "AMP0 login failed: wrong username or password"); goto out; }
    if ((net->kind == NET_MAINNET) != w->user->mainnet) { set_err(st, "AMP0 user %s is on another network", user); goto out; }
    for (int i = 0; i < w->user->nacc; i++)
        if (!strcmp(w->user->acc[i].amp_id, id)) {
            a = xcalloc(1, sizeof *a);
            a->net = net; a->user = w->user; a->acc = &w->user->acc[i];
        }
    if (!a) set_err(st, "user %s has no AMP0 account with AMP ID %s", user, id);
out:
    free(user); free(pw); free(id);
    return a;
}
EXPORT void *uniffi_lwk_fn_clone_amp0(void *p, RustCallStatus *st) { (void)st; return p; }
EXPORT void uniffi_lwk_fn_free_amp0(void *p, RustCallStatus *st) { (void)p; (void)st; }

EXPORT void *uniffi_lwk_fn_method_amp0_wollet_descriptor(Amp0 *a, RustCallStatus *st) {
    char err[256];
    Descriptor *d = desc_parse(a->acc->desc, err, sizeof err);
    if (!d) FAIL(st, "AMP0 descriptor: %s", err);
    return d;
}

EXPORT void *uniffi_lwk_fn_method_txbuilder_finish_for_amp0(TxBuilder *b, Wollet *w, RustCallStatus *st) {
    if (!w->desc->amp0) FAIL(st, "finish_for_amp0 needs an AMP0 wallet, this one is not");
    Pset *p = uniffi_lwk_fn_method_txbuilder_finish(b, w, st);
    if (!p || st->code) return NULL;
    Amp0Pset *ap = xcalloc(1, sizeof *ap);
    ap->pset = p;
    ap->n = p->tx->nout;
    ap->nonces = xcalloc((size_t)ap->n + 1, sizeof *ap->nonces);
    for (int i = 0; i < ap->n; i++)
        ap->nonces[i] = p->tx->out[i].blinded ? hex_of(p->tx->out[i].nonce, 32) : xstrdup("");
    return ap;
}

EXPORT void *uniffi_lwk_fn_constructor_amp0pset_new(Pset *p, RustBuffer nonces, RustCallStatus *st) {
    R r = r_of(nonces);
    uint32_t n = r_u32(&r);
    if (r.bad || n > 100000) FAIL(st, "malformed list of blinding nonces");
    Amp0Pset *ap = xcalloc(1, sizeof *ap);
    ap->pset = p;
    ap->n = (int)n;
    ap->nonces = xcalloc((size_t)n + 1, sizeof *ap->nonces);
    for (uint32_t i = 0; i < n; i++) ap->nonces[i] = r_str(&r);
    if (r.bad) FAIL(st, "malformed list of blinding nonces");
    return ap;
}
EXPORT void *uniffi_lwk_fn_clone_amp0pset(void *p, RustCallStatus *st) { (void)st; return p; }
EXPORT void uniffi_lwk_fn_free_amp0pset(void *p, RustCallStatus *st) { (void)p; (void)st; }
EXPORT void *uniffi_lwk_fn_method_amp0pset_pset(Amp0Pset *ap, RustCallStatus *st) { (void)st; return ap->pset; }
EXPORT RustBuffer uniffi_lwk_fn_method_amp0pset_blinding_nonces(Amp0Pset *ap, RustCallStatus *st) {
    (void)st;
    return str_list(ap->nonces, ap->n);
}

EXPORT void *uniffi_lwk_fn_method_amp0_sign(Amp0 *a, Amp0Pset *ap, RustCallStatus *st) {
    const Pset *src = ap->pset;
    if (ap->n != src->tx->nout)
        FAIL(st, "AMP0 sign: %d blinding nonces for %d outputs", ap->n, src->tx->nout);
    for (int i = 0; i < ap->n; i++) {
        const TxOut *o = &src->tx->out[i];
        char *want = o->blinded ? hex_of(o->nonce, 32) : xstrdup("");
        int ok = !strcmp(want, ap->nonces[i]);
        free(want);
        if (!ok) FAIL(st, "AMP0 sign: the blinding nonce of output %d does not match it", i);
    }
    if (!src->tx->nin) FAIL(st, "AMP0 sign: the PSET has no inputs");
    Pset *p = pset_clone(src);
    uint8_t sighash[32];
    for (int i = 0; i < p->tx->nin; i++) {
        pset_sighash(p, i, sighash);
        int k = in_key_index(&p->in[i], a->acc->server_xpub);
        if (k < 0) FAIL(st, "AMP0 sign: input %d is not of AMP0 account %s", i, a->acc->amp_id);
        if (!user_signed(&p->in[i], a->acc->server_xpub))
            FAIL(st, "AMP0 sign: input %d is not signed by the user", i);
        in_cosign(p, i, k, sighash);
    }
    char err[256];
    if (!pset_finalize(p, err, sizeof err)) FAIL(st, "AMP0 sign: %s", err);
    return tx_clone(p->tx);
}

typedef struct Amp2 { Network *net; } Amp2;
typedef struct Amp2Descriptor { char *text, *server_xpub; } Amp2Descriptor;
typedef struct Amp2Wallet { char *text, *server_xpub, *id; } Amp2Wallet;
static int amp2_nwallets;
static Amp2Wallet amp2_wallets[256];

EXPORT void *uniffi_lwk_fn_constructor_amp2_new_testnet(RustCallStatus *st) {
    (void)st;
    Amp2 *a = xcalloc(1, sizeof *a);
    a->net = network_new(NET_TESTNET, NULL);
    return a;
}
EXPORT void *uniffi_lwk_fn_clone_amp2(void *p, RustCallStatus *st) { (void)st; return p; }
EXPORT void uniffi_lwk_fn_free_amp2(void *p, RustCallStatus *st) { (void)p; (void)st; }

EXPORT void *uniffi_lwk_fn_method_amp2_descriptor_from_str(Amp2 *a, RustBuffer s_rb, RustCallStatus *st) {
    char *s = rb_cstr(s_rb);
    char fp[9], *path = NULL, *xpub = pset_key_split(s, fp, &path);
    Amp2Descriptor *d = NULL;
    if (!xpub || !fp[0] || !path || strchr(xpub, '/') || (strncmp(xpub, "xpub", 4) && strncmp(xpub, "tpub", 4))) {
        set_err(st, "AMP2 needs a key origin and xpub like [fingerprint/87'/1'/0']tpub..., not %s", s);
        goto out;
    }
    if ((strncmp(xpub, "xpub", 4) == 0) != (a->net->kind == NET_MAINNET)) {
        set_err(st, "key %s is not for the AMP2 server's network", xpub);
        goto out;
    }
    uint8_t seed[64], slip77[32], uh[32];
    char sfp[9];
    server_seed("amp2-server", seed);
    fp_of_seed(seed, sfp);
    sha256(xpub, strlen(xpub), uh);
    char *spath = xprintf("87'/1'/%u'", (uh[0] << 16 | uh[1] << 8 | uh[2]) & 0x7fffff);
    d = xcalloc(1, sizeof *d);
    d->server_xpub = xpub_derive(seed, a->net->kind == NET_MAINNET, spath);
    tagged_hash("amp2-slip77", seed, 64, xpub, strlen(xpub), NULL, 0, slip77);
    char *skey = xprintf("[%s/%s]%s", sfp, spath, d->server_xpub);
    d->text = multi_text(slip77, skey, s);
    free(skey); free(spath);
out:
    free(s); free(path); free(xpub);
    return d;
}
EXPORT void *uniffi_lwk_fn_clone_amp2descriptor(void *p, RustCallStatus *st) { (void)st; return p; }
EXPORT void uniffi_lwk_fn_free_amp2descriptor(void *p, RustCallStatus *st) { (void)p; (void)st; }
EXPORT void *uniffi_lwk_fn_method_amp2descriptor_descriptor(Amp2Descriptor *d, RustCallStatus *st) {
    char err[256];
    Descriptor *w = desc_parse(d->text, err, sizeof err);
    if (!w) FAIL(st, "AMP2 descriptor: %s", err);
    return w;
}
EXPORT RustBuffer uniffi_lwk_fn_method_amp2descriptor_uniffi_trait_display(Amp2Descriptor *d, RustCallStatus *st) {
    (void)st;
    return rb_str(d->text);
}

EXPORT RustBuffer uniffi_lwk_fn_method_amp2_register_wallet(Amp2 *a, Amp2Descriptor *d, RustCallStatus *st) {
    (void)a;
    for (int i = 0; i < amp2_nwallets; i++)
        if (!strcmp(amp2_wallets[i].text, d->text)) return rb_str(amp2_wallets[i].id);
    if (amp2_nwallets == (int)(sizeof amp2_wallets / sizeof *amp2_wallets)) {
        RustBuffer none = {0};
        set_err(st, "AMP2 server is full");
        return none;
    }
    Amp2Wallet *w = &amp2_wallets[amp2_nwallets++];
    uint8_t h[32];
    tagged_hash("amp2-wallet-id", d->text, strlen(d->text), NULL, 0, NULL, 0, h);
    w->text = xstrdup(d->text);
    w->server_xpub = xstrdup(d->server_xpub);
    w->id = hex_of(h, 16);
    return rb_str(w->id);
}

EXPORT void *uniffi_lwk_fn_method_amp2_cosign(Amp2 *a, Pset *src, RustCallStatus *st) {
    (void)a;
    if (!src->tx->nin) FAIL(st, "AMP2 cosign: the PSET has no inputs");
    Pset *p = pset_clone(src);
    uint8_t sighash[32];
    for (int i = 0; i < p->tx->nin; i++) {
        pset_sighash(p, i, sighash);
        int k = -1;
        const Amp2Wallet *w = NULL;
        for (int j = 0; j < amp2_nwallets && k < 0; j++) {
            k = in_key_index(&p->in[i], amp2_wallets[j].server_xpub);
            w = &amp2_wallets[j];
        }
        if (k < 0) FAIL(st, "AMP2 cosign: input %d is not of a wallet registered with the AMP2 server", i);
        if (!user_signed(&p->in[i], w->server_xpub))
            FAIL(st, "AMP2 cosign: input %d is not signed by the user", i);
        in_cosign(p, i, k, sighash);
    }
    return p;
}
