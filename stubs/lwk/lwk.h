/*
 * PLAIN STAND-IN for the native library `lwk` (the wallet core the Kotlin bindings load through
 * JNA). The real core is not to be had here; this C library plays it so that the bindings run:
 * keys, signatures, commitments and blinding are derived with SHA-256 from their inputs (not
 * real cryptography), and the "network" (chain, Electrum/Esplora servers, Boltz, Lightning,
 * AMP0/AMP2 servers) lives in this process's memory. It opens no socket.
 * Objects live until the process ends: clone returns the same pointer and free releases nothing.
 *
 * This header is shared by every file of the stand-in: the FFI contract types, the buffer
 * reader/writer, errors, hashing and the plain model (transactions, ledger, wallet).
 */
#ifndef LWK_STANDIN_H
#define LWK_STANDIN_H

#include <stdint.h>
#include <stddef.h>
#include <stdarg.h>

#define EXPORT __attribute__((visibility("default")))

/* ---- FFI contract ---- */
typedef struct { uint64_t capacity; uint64_t len; uint8_t *data; } RustBuffer;
typedef struct { int32_t len; const uint8_t *data; } ForeignBytes;
typedef struct { int8_t code; RustBuffer error_buf; } RustCallStatus;

/* ---- growable writer / reader of serialized values (big-endian) ---- */
typedef struct { uint8_t *d; size_t len, cap; } W;
typedef struct { const uint8_t *d; size_t len, pos; int bad; } R;

void w_raw(W *w, const void *p, size_t n);
void w_u8(W *w, uint8_t v);
void w_u32(W *w, uint32_t v);
void w_u64(W *w, uint64_t v);
void w_str(W *w, const char *s);
void w_bytes(W *w, const void *p, size_t n);
void w_ptr(W *w, const void *p);
RustBuffer w_done(W *w);

R r_of(RustBuffer b);
R r_mem(const void *p, size_t n);
uint8_t r_u8(R *r);
uint32_t r_u32(R *r);
uint64_t r_u64(R *r);
void r_raw(R *r, void *out, size_t n);
char *r_str(R *r);
uint8_t *r_bytes(R *r, size_t *n);
void *r_ptr(R *r);

RustBuffer rb_str(const char *s);
RustBuffer rb_bytes(const void *p, size_t n);
char *rb_cstr(RustBuffer b);
RustBuffer rb_opt_ptr(const void *p);
RustBuffer rb_opt_str(const char *s);

/* ---- errors: code 1 with a serialized LwkError (i32 variant 1 + message) ---- */
void set_err(RustCallStatus *st, const char *fmt, ...) __attribute__((format(printf, 2, 3)));
#define FAIL(st, ...) do { set_err((st), __VA_ARGS__); return 0; } while (0)

/* ---- callback vtables registered by Kotlin at load (core.c) ---- */
typedef struct {
    void (*get)(uint64_t handle, uint64_t index, RustBuffer *out, RustCallStatus *st);
    void (*push)(uint64_t handle, void *update, void *out, RustCallStatus *st);
    void (*free)(uint64_t handle);
} PersisterVTable;
typedef struct {
    void (*log)(uint64_t handle, RustBuffer level, RustBuffer message, void *out, RustCallStatus *st);
    void (*free)(uint64_t handle);
} LoggingVTable;
extern PersisterVTable *persister_vtable;
extern LoggingVTable *logging_vtable;

/* ---- utilities ---- */
char *xstrdup(const char *s);
char *xprintf(const char *fmt, ...) __attribute__((format(printf, 1, 2)));
void *xcalloc(size_t n, size_t sz);
void sha256(const void *p, size_t n, uint8_t out[32]);
void sha256d(const void *p, size_t n, uint8_t out[32]);
void tagged_hash(const char *tag, const void *a, size_t an, const void *b, size_t bn,
                 const void *c, size_t cn, uint8_t out[32]);
void random_bytes(uint8_t *out, size_t n);
char *hex_of(const uint8_t *p, size_t n);
int hex_to(const char *s, uint8_t **out, size_t *n);
char *base64_of(const uint8_t *p, size_t n);
int base64_to(const char *s, uint8_t **out, size_t *n);
uint16_t name_checksum(const char *name);

/* ---- plain model ---- */
typedef struct { size_t n; uint8_t *b; } Bytes;
Bytes bytes_copy(const void *p, size_t n);
int bytes_eq(const Bytes *a, const Bytes *b);

enum { NET_MAINNET = 0, NET_TESTNET = 1, NET_REGTEST = 2 };
typedef struct Network { int kind; char policy[65]; } Network;
Network *network_new(int kind, const char *policy_hex);
const char *network_electrum_url(const Network *n);
const char *network_esplora_url(const Network *n);

typedef struct Mnemonic { char *phrase; int words; } Mnemonic;
Mnemonic *mnemonic_parse(const char *s, char *err, size_t errlen);
Mnemonic *mnemonic_from_entropy(const uint8_t *e, size_t n, char *err, size_t errlen);
void mnemonic_seed(const Mnemonic *m, uint8_t seed[64]);

typedef struct Txid { uint8_t h[32]; } Txid;

void blinding_pub(const uint8_t priv[32], uint8_t pub[33]);

/* ---- descriptors (descriptor.c) ---- */
enum { DESC_WPKH = 1, DESC_SH_WPKH = 2, DESC_WSH_MULTI = 3 };
enum { BK_SLIP77 = 1, BK_ELIP151 = 2, BK_VIEW_PRIV = 3, BK_VIEW_PUB = 4 };
#define MAX_KEYS 8
typedef struct Descriptor {
    char *text;
    int kind, blinding;
    uint8_t bkey[33];
    int threshold, nkeys;
    char *keys[MAX_KEYS];
    char *xpubs[MAX_KEYS];
    char fps[MAX_KEYS][9];
    char *paths[MAX_KEYS];
    int mainnet, amp0;
} Descriptor;
Descriptor *desc_parse(const char *s, char *err, size_t errlen);
void desc_script(const Descriptor *d, int chain, uint32_t index, Bytes *out);
int desc_blinding_priv(const Descriptor *d, const Bytes *script, uint8_t out[32]);
void desc_blinding_pubkey(const Descriptor *d, const Bytes *script, uint8_t out[33]);
void desc_pubkey(const Descriptor *d, int key, int chain, uint32_t index, uint8_t out[33]);
typedef struct SecretKey { uint8_t k[32]; } SecretKey;

/* ---- signatures: sig = SHA256("sig" || xpub || message) ---- */
void sign_with_xpub(const char *xpub, const uint8_t msg[32], uint8_t sig[32]);

/* ---- addresses (address.c) ---- */
typedef struct Address { Bytes script; int blinded; uint8_t bpub[33]; int net; } Address;
char *address_encode(const Address *a);
Address *address_parse(const char *s, char *err, size_t errlen);

/* ---- transactions (tx.c) ---- */
typedef struct TxOut {
    Bytes script;
    uint8_t asset[32];
    uint64_t value;
    int blinded;
    uint8_t bpub[33];
    uint8_t nonce[32];
} TxOut;
typedef struct TxIn {
    uint8_t txid[32];
    uint32_t vout;
    int issuance;
    uint64_t issue_amount, token_amount;
    uint8_t entropy[32];
    int nwit;
    Bytes wit[MAX_KEYS];
} TxIn;
typedef struct Tx { int nin, nout; TxIn *in; TxOut *out; } Tx;

Tx *tx_new(void);
TxIn *tx_add_in(Tx *t);
TxOut *tx_add_out(Tx *t);
Tx *tx_clone(const Tx *t);
void tx_write(const Tx *t, W *w, int witness);
Tx *tx_read(R *r);
char *tx_hex(const Tx *t);
Tx *tx_from_hex(const char *hex, char *err, size_t errlen);
void tx_txid(const Tx *t, uint8_t out[32]);
uint64_t tx_fee(const Tx *t);
int txout_unblind(const TxOut *o, const uint8_t priv[32], TxOut *clear);
void txout_abf(const TxOut *o, uint8_t out[32]);
void txout_vbf(const TxOut *o, uint8_t out[32]);
void txout_asset_commitment(const TxOut *o, uint8_t out[33]);
void txout_value_commitment(const TxOut *o, uint8_t out[33]);
void issuance_entropy(const uint8_t txid[32], uint32_t vout, const uint8_t contract[32], uint8_t out[32]);
void issuance_asset(const uint8_t entropy[32], uint8_t out[32]);
void issuance_token(const uint8_t entropy[32], uint8_t out[32]);
Txid *txid_new(const uint8_t h[32]);
typedef struct OutPoint { uint8_t txid[32]; uint32_t vout; } OutPoint;
OutPoint *outpoint_new(const uint8_t txid[32], uint32_t vout);
typedef struct TxOutSecrets { TxOut out; } TxOutSecrets;
TxOutSecrets *txoutsecrets_new(const TxOut *clear);

/* ---- ledger: one chain per server host (ledger.c) ---- */
typedef struct LedgerTx { Tx *tx; uint8_t txid[32]; uint32_t height; uint32_t time; } LedgerTx;
typedef struct Ledger {
    char *name; uint32_t height;
    int ntx, cap; LedgerTx *txs;
    uint8_t policy[32];
} Ledger;
Ledger *ledger_get(const char *url);
LedgerTx *ledger_find(Ledger *l, const uint8_t txid[32]);
int ledger_broadcast(Ledger *l, const Tx *t, char *err, size_t errlen);
const TxOut *ledger_output(Ledger *l, const uint8_t txid[32], uint32_t vout);
int ledger_spent(Ledger *l, const uint8_t txid[32], uint32_t vout);
void ledger_generate(Ledger *l, uint32_t blocks);
void ledger_coinbase(Ledger *l, const Tx *t);

/* ---- keys (signer.c) ---- */
typedef struct Signer { Mnemonic *mn; Network *net; uint8_t seed[64]; char fp[9]; } Signer;
char *xpub_derive(const uint8_t seed[64], int mainnet, const char *path);

/* ---- PSET (pset.c) ---- */
typedef struct PsetIn {
    TxOut prevout;
    int threshold, nkeys;
    char *keys[MAX_KEYS];
    int nsig;
    char sig_fp[MAX_KEYS][9];
    uint8_t sig[MAX_KEYS][32];
    int has_rangeproof;
    uint8_t rangeproof[32];
    int single;                 /* signed for this input and output i alone (SINGLE|ANYONECANPAY) */
} PsetIn;
typedef struct Pset { Tx *tx; PsetIn *in; } Pset;
char *pset_base64(const Pset *p);
Pset *pset_from_base64(const char *s, char *err, size_t errlen);
void pset_sighash(const Pset *p, int i, uint8_t out[32]);  /* what input i's signatures sign */
Pset *pset_new(Tx *tx);
Pset *pset_clone(const Pset *p);
void pset_set_owner(PsetIn *in, const Descriptor *d);
char *pset_key_split(const char *key, char fp[9], char **path);
int pset_add_sig(Pset *p, int i, const char *fp, const uint8_t sig[32]);
int pset_finalize(Pset *p, char *err, size_t errlen);

/* ---- wallet (wallet.c) ---- */
typedef struct Utxo {
    uint8_t txid[32]; uint32_t vout;
    TxOut out;
    int chain; uint32_t index;
    uint32_t height;
} Utxo;
typedef struct Wollet {
    Network *net; Descriptor *desc; char *datadir;
    int has_persister; uint64_t persister;
    int ntx, cap; LedgerTx *txs;
    uint32_t tip;
    uint32_t next[2];
    uint64_t nupdates;
    struct WolletScripts *scripts;
} Wollet;
int wollet_owns(const Wollet *w, const Bytes *script, int *chain, uint32_t *index);
int wollet_utxos(Wollet *w, Utxo **out);
void wollet_address(const Wollet *w, int chain, uint32_t index, Address *out);
void wollet_add_tx(Wollet *w, const Tx *t, uint32_t height);
void wollet_wid(const Wollet *w, uint8_t out[32]);
typedef struct Update { uint8_t wid[32]; uint32_t tip; int ntx; LedgerTx *txs; } Update;
int wollet_apply(Wollet *w, const Update *u, char *err, size_t errlen);
int wollet_reads(const Wollet *w, const TxOut *o, TxOut *clear, int *chain, uint32_t *index);
typedef struct AddressResult { Address *addr; uint32_t index; } AddressResult;
typedef struct WalletTxOut { Utxo u; Address addr; } WalletTxOut;
typedef struct WalletTx { Wollet *w; LedgerTx lt; } WalletTx;

/* ---- clients (client.c): Electrum/Esplora (and AnyClient) name a ledger by URL ---- */
typedef struct Client { char *url; Ledger *ledger; int esplora; Network *net; } Client;
Client *client_new(const char *url, int esplora, Network *n);
Update *client_scan(Client *c, Wollet *w);

/* ---- transaction builder (txbuilder.c) ---- */
void *txbuilder_new(Network *n);
typedef struct ExternalUtxo {
    uint8_t txid[32]; uint32_t vout;
    TxOut out;
    Tx *tx;
    uint32_t max_weight; int segwit;
} ExternalUtxo;
typedef struct Contract {
    char *domain, *issuer_pubkey, *name, *ticker, *json;
    uint8_t precision, version;
    uint8_t hash[32];
} Contract;
enum { RCPT_ADDRESS = 0, RCPT_EXPLICIT = 1, RCPT_BURN = 2 };
typedef struct Recipient { int kind; Address addr; uint8_t asset[32]; uint64_t value; } Recipient;
typedef struct TxBuilder {
    Network *net;
    int nrcpt; Recipient *rcpt;
    int drain_wallet, has_drain_to; Address drain_to;
    float fee_rate;
    int input_rangeproofs;
    int has_wallet_utxos, nwu;
    uint8_t (*wu_txid)[32]; uint32_t *wu_vout;
    int next; ExternalUtxo **ext;
    int issue; uint64_t issue_sats, token_sats;
    int has_issue_rcv, has_token_rcv; Address issue_rcv, token_rcv; Contract *contract;
    int reissue; uint8_t reissue_asset[32]; uint64_t reissue_sats;
    int has_reissue_rcv; Address reissue_rcv; Tx *issuance_tx;
    int lqx_make;
    uint8_t lqx_txid[32]; uint32_t lqx_vout; Address lqx_addr; uint64_t lqx_amount; uint8_t lqx_asset[32];
    int lqx_ntake; struct LiquidexProposal **lqx_take;
} TxBuilder;
Pset *txbuilder_build(TxBuilder *b, Wollet *w, char *err, size_t errlen);
Pset *liquidex_build(TxBuilder *b, Wollet *w, char *err, size_t errlen);

/* ---- AMP0 / AMP2 servers (amp.c) ---- */
int amp0_server_key(const char *xpub);

#endif
