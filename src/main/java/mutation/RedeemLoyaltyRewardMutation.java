/*
 * Describes a GraphQL mutation that sends one RedeemLoyaltyRewardInput and gets back the updated
 * loyalty counters, and converts between that response and Java objects. A caller creates the
 * operation through the constructor or the Builder. The client then reads operationId(),
 * queryDocument() and variables(), whose marshaller writes the input as the redeemInput variable.
 * On the way back, parse() passes the response to the library parser. That parser walks
 * Data.Mapper, then RedeemLoyaltyReward.Mapper, then Loyalty.Mapper, each reading fields by index
 * from its own $responseFields array. The marshaller() methods write the same tree back out in the
 * same field order, so the indexes must stay matched between each type's mapper and marshaller.
 */
package mutation;

import static com.apollographql.apollo.api.ResponseField.forInt;
import static com.apollographql.apollo.api.ResponseField.forObject;
import static com.apollographql.apollo.api.ResponseField.forString;
import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.internal.QueryDocumentMinifier;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import type.RedeemLoyaltyRewardInput;

public final class RedeemLoyaltyRewardMutation implements Mutation<RedeemLoyaltyRewardMutation.Data, RedeemLoyaltyRewardMutation.Data, RedeemLoyaltyRewardMutation.Variables> {
  /**
   * Fixed identifier for this operation, returned unchanged by operationId(); it is kept as an
   * opaque string and nothing in this class derives it or checks it against QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID =
      "491fc79c96ef120d493725dab0ed0c4a81e586c851e2c65a31f4b86182ee3dd8";

  /**
   * Built once when the class loads: the multi-line document is passed through the library
   * minifier, and queryDocument() returns that single compacted string. The selection set here
   * must match the $responseFields arrays below, because the mappers read exactly those names and
   * nothing else.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation RedeemLoyaltyReward($redeemInput: RedeemLoyaltyRewardInput!) {\n"
        + "  redeemLoyaltyReward(redeemInput: $redeemInput) {\n"
        + "    __typename\n"
        + "    loyalty {\n"
        + "      __typename\n"
        + "      baristaCardScansCount\n"
        + "      baristaCafeRewardsCount\n"
        + "      selfServedCardScansCount\n"
        + "      selfServedCafeRewardsCount\n"
        + "      baristaCardScansUntilReward\n"
        + "      selfServedCardScansUntilReward\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * A single shared instance, so every call to name() returns the same object with the name
   * "RedeemLoyaltyReward".
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "RedeemLoyaltyReward";
    }
  };

  /**
   * Created once in the constructor and never replaced, so variables() returns the same instance
   * for the whole life of the operation.
   */
  private final RedeemLoyaltyRewardMutation.Variables variables;

  /**
   * Rejects a null input straight away with a NullPointerException carrying the given message, so
   * a missing redeemInput fails here and never reaches the request body.
   */
  public RedeemLoyaltyRewardMutation(@NotNull RedeemLoyaltyRewardInput redeemInput) {
    checkNotNull(redeemInput, "redeemInput == null");
    variables = new RedeemLoyaltyRewardMutation.Variables(redeemInput);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Data is both the raw and the wrapped type in the Mutation type arguments, so the parsed object
   * is returned unchanged.
   */
  @Override
  public RedeemLoyaltyRewardMutation.Data wrapData(RedeemLoyaltyRewardMutation.Data data) {
    return data;
  }

  @Override
  public RedeemLoyaltyRewardMutation.Variables variables() {
    return variables;
  }

  /**
   * Returns a new mapper on each call; the mapper's only state is its nested child mapper, so
   * nothing carries over between parses.
   */
  @Override
  public ResponseFieldMapper<RedeemLoyaltyRewardMutation.Data> responseFieldMapper() {
    return new RedeemLoyaltyRewardMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Delegates to the library parser, which reads the response through this operation's
   * responseFieldMapper() and uses the given adapters for custom scalar types.
   */
  @Override
  public com.apollographql.apollo.api.Response<RedeemLoyaltyRewardMutation.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Convenience overload that uses the library's default scalar adapters when the caller supplies
   * none.
   */
  @Override
  public com.apollographql.apollo.api.Response<RedeemLoyaltyRewardMutation.Data> parse(okio.BufferedSource source) throws IOException {
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Holds a single settable value; redeemInput(...) accepts null, and the check is deferred to
   * build().
   */
  public static final class Builder {
    private RedeemLoyaltyRewardInput redeemInput;

    Builder() {
    }

    public Builder redeemInput(RedeemLoyaltyRewardInput redeemInput) {
      this.redeemInput = redeemInput;
      return this;
    }

    /**
     * Checks for null here and then again in the constructor, so a builder whose input was never
     * set throws a NullPointerException rather than creating an operation.
     */
    public RedeemLoyaltyRewardMutation build() {
      checkNotNull(redeemInput, "redeemInput == null");
      return new RedeemLoyaltyRewardMutation(redeemInput);
    }
  }

  /**
   * Holds the single variable for this operation in two forms: the typed field for callers, and
   * the name-keyed map for the client.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull RedeemLoyaltyRewardInput redeemInput;

    /**
     * Marked transient, so Java serialization leaves it out. The LinkedHashMap keeps insertion
     * order, which here is just the one "redeemInput" entry.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull RedeemLoyaltyRewardInput redeemInput) {
      this.redeemInput = redeemInput;
      this.valueMap.put("redeemInput", redeemInput);
    }

    public @NotNull RedeemLoyaltyRewardInput redeemInput() {
      return this.redeemInput;
    }

    /**
     * Returns a read-only view, so callers cannot add or remove entries. The input object inside
     * is the same instance that was passed in.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the input under the key "redeemInput", which is the variable name declared in
     * QUERY_DOCUMENT; the nested input's own marshaller decides which of its fields are written.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeObject("redeemInput", redeemInput.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One entry, the redeemLoyaltyReward object field. Its argument map says that the field's
     * redeemInput argument takes the value of the variable named redeemInput, and true marks the
     * field as nullable.
     */
    static final ResponseField[] $responseFields = {
      forObject("redeemLoyaltyReward", "redeemLoyaltyReward", new UnmodifiableMapBuilder<String, Object>(1)
        .put("redeemInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "redeemInput")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response carried null for this field, which the nullable flag above allows.
     */
    final @Nullable RedeemLoyaltyReward redeemLoyaltyReward;

    public Data(@Nullable RedeemLoyaltyReward redeemLoyaltyReward) {
      this.redeemLoyaltyReward = redeemLoyaltyReward;
    }

    public @Nullable RedeemLoyaltyReward redeemLoyaltyReward() {
      return this.redeemLoyaltyReward;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is written as null rather than skipping the field, so the output still
          // has the redeemLoyaltyReward key.
          writer.writeObject($responseFields[0], redeemLoyaltyReward != null ? redeemLoyaltyReward.marshaller() : null);
        }
      };
    }

    /**
     * Keeps one child mapper per Data mapper and reuses it for the nested object.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final RedeemLoyaltyReward.Mapper redeemLoyaltyRewardFieldMapper = new RedeemLoyaltyReward.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader only runs when the field has an object; when the field is null,
        // redeemLoyaltyReward stays null and Data is built with it.
        final RedeemLoyaltyReward redeemLoyaltyReward = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<RedeemLoyaltyReward>() {
          @Override
          public RedeemLoyaltyReward read(ResponseReader reader) {
            return redeemLoyaltyRewardFieldMapper.map(reader);
          }
        });
        return new Data(redeemLoyaltyReward);
      }
    }
  }

  /**
   * The object returned by the mutation field: a type name plus an optional loyalty block.
   */
  public static class RedeemLoyaltyReward {
    /**
     * Index 0 is the non-null __typename and index 1 is the nullable loyalty object. The mapper
     * and marshaller both address these by position.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("loyalty", "loyalty", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Loyalty loyalty;

    public RedeemLoyaltyReward(@NotNull String __typename, @Nullable Loyalty loyalty) {
      // __typename is required by the schema flags, so a null from the response fails here with a
      // NullPointerException instead of building a partial object.
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.loyalty = loyalty;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Loyalty loyalty() {
      return this.loyalty;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null loyalty is written as an explicit null, which mirrors how the mapper handles a
          // missing object.
          writer.writeObject($responseFields[1], loyalty != null ? loyalty.marshaller() : null);
        }
      };
    }

    /**
     * Owns one Loyalty.Mapper for reading the nested loyalty object.
     */
    public static final class Mapper implements ResponseFieldMapper<RedeemLoyaltyReward> {
      final Loyalty.Mapper loyaltyFieldMapper = new Loyalty.Mapper();

      @Override
      public RedeemLoyaltyReward map(ResponseReader reader) {
        // Reads in array order: __typename first, then loyalty through the nested reader, which is
        // skipped when loyalty is null.
        final String __typename = reader.readString($responseFields[0]);
        final Loyalty loyalty = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Loyalty>() {
          @Override
          public Loyalty read(ResponseReader reader) {
            return loyaltyFieldMapper.map(reader);
          }
        });
        return new RedeemLoyaltyReward(__typename, loyalty);
      }
    }
  }

  /**
   * Seven counters describing the loyalty state after redemption; every field apart from
   * __typename is a primitive int.
   */
  public static class Loyalty {
    /**
     * Every entry is marked non-null. The index of each name in this array is the position that
     * both the mapper and the marshaller use; for example, index 5 is baristaCardScansUntilReward
     * in both.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forInt("baristaCardScansCount", "baristaCardScansCount", null, false, Collections.<ResponseField.Condition>emptyList()),
      forInt("baristaCafeRewardsCount", "baristaCafeRewardsCount", null, false, Collections.<ResponseField.Condition>emptyList()),
      forInt("selfServedCardScansCount", "selfServedCardScansCount", null, false, Collections.<ResponseField.Condition>emptyList()),
      forInt("selfServedCafeRewardsCount", "selfServedCafeRewardsCount", null, false, Collections.<ResponseField.Condition>emptyList()),
      forInt("baristaCardScansUntilReward", "baristaCardScansUntilReward", null, false, Collections.<ResponseField.Condition>emptyList()),
      forInt("selfServedCardScansUntilReward", "selfServedCardScansUntilReward", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final int baristaCardScansCount;

    final int baristaCafeRewardsCount;

    final int selfServedCardScansCount;

    final int selfServedCafeRewardsCount;

    final int baristaCardScansUntilReward;

    final int selfServedCardScansUntilReward;

    /**
     * Only __typename is checked for null; the six int parameters are primitives and cannot be
     * null at this point.
     */
    public Loyalty(@NotNull String __typename, int baristaCardScansCount, int baristaCafeRewardsCount, int selfServedCardScansCount, int selfServedCafeRewardsCount, int baristaCardScansUntilReward, int selfServedCardScansUntilReward) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.baristaCardScansCount = baristaCardScansCount;
      this.baristaCafeRewardsCount = baristaCafeRewardsCount;
      this.selfServedCardScansCount = selfServedCardScansCount;
      this.selfServedCafeRewardsCount = selfServedCafeRewardsCount;
      this.baristaCardScansUntilReward = baristaCardScansUntilReward;
      this.selfServedCardScansUntilReward = selfServedCardScansUntilReward;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int baristaCardScansCount() {
      return this.baristaCardScansCount;
    }

    public int baristaCafeRewardsCount() {
      return this.baristaCafeRewardsCount;
    }

    public int selfServedCardScansCount() {
      return this.selfServedCardScansCount;
    }

    public int selfServedCafeRewardsCount() {
      return this.selfServedCafeRewardsCount;
    }

    public int baristaCardScansUntilReward() {
      return this.baristaCardScansUntilReward;
    }

    public int selfServedCardScansUntilReward() {
      return this.selfServedCardScansUntilReward;
    }

    /**
     * Writes all seven fields in array order, index 0 to 6, matching the order in which the mapper
     * reads them.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], baristaCardScansCount);
          writer.writeInt($responseFields[2], baristaCafeRewardsCount);
          writer.writeInt($responseFields[3], selfServedCardScansCount);
          writer.writeInt($responseFields[4], selfServedCafeRewardsCount);
          writer.writeInt($responseFields[5], baristaCardScansUntilReward);
          writer.writeInt($responseFields[6], selfServedCardScansUntilReward);
        }
      };
    }

    /**
     * Holds no state, so one instance can be reused for any number of reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Loyalty> {
      @Override
      public Loyalty map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readInt yields a boxed Integer that is unboxed into an int, so a null value in the
        // response would throw here rather than becoming zero.
        final int baristaCardScansCount = reader.readInt($responseFields[1]);
        final int baristaCafeRewardsCount = reader.readInt($responseFields[2]);
        final int selfServedCardScansCount = reader.readInt($responseFields[3]);
        final int selfServedCafeRewardsCount = reader.readInt($responseFields[4]);
        final int baristaCardScansUntilReward = reader.readInt($responseFields[5]);
        final int selfServedCardScansUntilReward = reader.readInt($responseFields[6]);
        return new Loyalty(__typename, baristaCardScansCount, baristaCafeRewardsCount, selfServedCardScansCount, selfServedCafeRewardsCount, baristaCardScansUntilReward, selfServedCardScansUntilReward);
      }
    }
  }
}
