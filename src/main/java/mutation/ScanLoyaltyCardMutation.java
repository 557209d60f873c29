/*
 * Describes a GraphQL mutation that sends one ScanLoyaltyCardInput and gets back a status
 * (success, code, message) plus optional loyalty counters. The constructor or the Builder sets the
 * input; Variables writes it under "cardInput". On the way back, parse() passes the response to
 * the library parser, which walks Data.Mapper, then ScanLoyaltyCard.Mapper, then Loyalty.Mapper.
 * Each step reads by index from that type's $responseFields. The marshaller() methods write the
 * tree back in the same order, so each index must match between the mapper and marshaller of its
 * type. Loyalty here is its own nested type, separate from RedeemLoyaltyRewardMutation.Loyalty,
 * though it has the same seven fields.
 */
package mutation;

import static com.apollographql.apollo.api.ResponseField.forBoolean;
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

import type.ScanLoyaltyCardInput;

public final class ScanLoyaltyCardMutation implements Mutation<ScanLoyaltyCardMutation.Data, ScanLoyaltyCardMutation.Data, ScanLoyaltyCardMutation.Variables> {
  /**
   * Fixed identifier returned unchanged by operationId(); it is kept as an opaque string.
   */
  public static final String OPERATION_ID =
      "9716a988d1482e75b264e67482c2e92c7925602f0144f3622da1eba927c1a3b5";

  /**
   * Compacted once when the class loads. Each selected name must match an entry in the
   * $responseFields arrays below, because the mappers read only those.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation ScanLoyaltyCard($cardInput: ScanLoyaltyCardInput!) {\n"
        + "  scanLoyaltyCard(cardInput: $cardInput) {\n"
        + "    __typename\n"
        + "    success\n"
        + "    code\n"
        + "    message\n"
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

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ScanLoyaltyCard";
    }
  };

  private final ScanLoyaltyCardMutation.Variables variables;

  /**
   * Rejects a null input at once with a NullPointerException, so every operation that is created
   * has a card input.
   */
  public ScanLoyaltyCardMutation(@NotNull ScanLoyaltyCardInput cardInput) {
    checkNotNull(cardInput, "cardInput == null");
    variables = new ScanLoyaltyCardMutation.Variables(cardInput);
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
   * Raw and wrapped data share one type, so the parsed Data is returned unchanged.
   */
  @Override
  public ScanLoyaltyCardMutation.Data wrapData(ScanLoyaltyCardMutation.Data data) {
    return data;
  }

  @Override
  public ScanLoyaltyCardMutation.Variables variables() {
    return variables;
  }

  /**
   * A new mapper on each call; it holds only its child mapper.
   */
  @Override
  public ResponseFieldMapper<ScanLoyaltyCardMutation.Data> responseFieldMapper() {
    return new ScanLoyaltyCardMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Delegates to the library parser, which uses responseFieldMapper() and the given scalar
   * adapters.
   */
  @Override
  public com.apollographql.apollo.api.Response<ScanLoyaltyCardMutation.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Uses the library's default scalar adapters.
   */
  @Override
  public com.apollographql.apollo.api.Response<ScanLoyaltyCardMutation.Data> parse(okio.BufferedSource source) throws IOException {
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }

  public static final class Builder {
    private ScanLoyaltyCardInput cardInput;

    Builder() {
    }

    /**
     * Accepts null; build() does the check.
     */
    public Builder cardInput(ScanLoyaltyCardInput cardInput) {
      this.cardInput = cardInput;
      return this;
    }

    /**
     * A builder whose cardInput was never set throws a NullPointerException here.
     */
    public ScanLoyaltyCardMutation build() {
      checkNotNull(cardInput, "cardInput == null");
      return new ScanLoyaltyCardMutation(cardInput);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final @NotNull ScanLoyaltyCardInput cardInput;

    /**
     * Transient, so Java serialization leaves it out; it maps "cardInput" to the input object.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull ScanLoyaltyCardInput cardInput) {
      this.cardInput = cardInput;
      this.valueMap.put("cardInput", cardInput);
    }

    public @NotNull ScanLoyaltyCardInput cardInput() {
      return this.cardInput;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over the same input instance.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Written under "cardInput", the variable name declared in QUERY_DOCUMENT.
          writer.writeObject("cardInput", cardInput.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The scanLoyaltyCard field binds its cardInput argument to the variable of the same name;
     * true marks the field as nullable.
     */
    static final ResponseField[] $responseFields = {
      forObject("scanLoyaltyCard", "scanLoyaltyCard", new UnmodifiableMapBuilder<String, Object>(1)
        .put("cardInput", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "cardInput")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Null when the response carried no scanLoyaltyCard object.
     */
    final @Nullable ScanLoyaltyCard scanLoyaltyCard;

    public Data(@Nullable ScanLoyaltyCard scanLoyaltyCard) {
      this.scanLoyaltyCard = scanLoyaltyCard;
    }

    public @Nullable ScanLoyaltyCard scanLoyaltyCard() {
      return this.scanLoyaltyCard;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is written as an explicit null.
          writer.writeObject($responseFields[0], scanLoyaltyCard != null ? scanLoyaltyCard.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final ScanLoyaltyCard.Mapper scanLoyaltyCardFieldMapper = new ScanLoyaltyCard.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The nested reader runs only when an object is present; otherwise Data holds null.
        final ScanLoyaltyCard scanLoyaltyCard = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<ScanLoyaltyCard>() {
          @Override
          public ScanLoyaltyCard read(ResponseReader reader) {
            return scanLoyaltyCardFieldMapper.map(reader);
          }
        });
        return new Data(scanLoyaltyCard);
      }
    }
  }

  public static class ScanLoyaltyCard {
    /**
     * Indexes 0 to 3 are non-null scalars and index 4 is the nullable loyalty object. For example,
     * code sits at index 2 in the mapper and in the marshaller.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("success", "success", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("code", "code", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("message", "message", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("loyalty", "loyalty", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final boolean success;

    final @NotNull String code;

    final @NotNull String message;

    final @Nullable Loyalty loyalty;

    /**
     * __typename, code and message are each checked and throw a NullPointerException when null;
     * success is a primitive, and loyalty may be null.
     */
    public ScanLoyaltyCard(@NotNull String __typename, boolean success, @NotNull String code, @NotNull String message, @Nullable Loyalty loyalty) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.success = success;
      this.code = checkNotNull(code, "code == null");
      this.message = checkNotNull(message, "message == null");
      this.loyalty = loyalty;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public boolean success() {
      return this.success;
    }

    public @NotNull String code() {
      return this.code;
    }

    public @NotNull String message() {
      return this.message;
    }

    public @Nullable Loyalty loyalty() {
      return this.loyalty;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], success);
          writer.writeString($responseFields[2], code);
          writer.writeString($responseFields[3], message);
          // A null loyalty is written as an explicit null, matching how the mapper handles a
          // missing object.
          writer.writeObject($responseFields[4], loyalty != null ? loyalty.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<ScanLoyaltyCard> {
      /**
       * Owns one Loyalty.Mapper and reuses it for the nested object.
       */
      final Loyalty.Mapper loyaltyFieldMapper = new Loyalty.Mapper();

      @Override
      public ScanLoyaltyCard map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readBoolean yields a boxed Boolean, so a null success in the response would throw on
        // unboxing.
        final boolean success = reader.readBoolean($responseFields[1]);
        final String code = reader.readString($responseFields[2]);
        final String message = reader.readString($responseFields[3]);
        // Skips the nested read and keeps null when the response has no loyalty object.
        final Loyalty loyalty = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<Loyalty>() {
          @Override
          public Loyalty read(ResponseReader reader) {
            return loyaltyFieldMapper.map(reader);
          }
        });
        return new ScanLoyaltyCard(__typename, success, code, message, loyalty);
      }
    }
  }

  public static class Loyalty {
    /**
     * Every entry is marked non-null. The array position of each name is the index that both the
     * mapper and the marshaller use; for example, index 6 is selfServedCardScansUntilReward.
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
     * Only __typename is checked for null; the six counters are primitive ints.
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
     * Writes index 0 through 6 in order, the same order in which the mapper reads them.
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
     * Holds no state, so one instance serves every read.
     */
    public static final class Mapper implements ResponseFieldMapper<Loyalty> {
      @Override
      public Loyalty map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each readInt result is unboxed into an int, so a null counter in the response would
        // throw here rather than become zero.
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
