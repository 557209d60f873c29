/*
 * Defines a GraphQL query with no variables that fetches one optional loyalty object holding a
 * type name and six integer counters, and maps the JSON reply into immutable Java objects. The
 * client takes the minified document, operation id and empty variables from the query. `parse`
 * hands the reply and this query to the shared response parser. The parser uses
 * `responseFieldMapper`, so `Data.Mapper` reads the top-level `loyalty` field and passes its
 * nested reader to `Loyalty.Mapper`, which reads the seven fields by position in
 * `$responseFields`. `wrapData` returns its argument unchanged, which is why `Data` fills both
 * type parameters.
 */
package query;

import static com.apollographql.apollo.api.ResponseField.forInt;
import static com.apollographql.apollo.api.ResponseField.forObject;
import static com.apollographql.apollo.api.ResponseField.forString;
import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.internal.QueryDocumentMinifier;

import java.io.IOException;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoyaltyQuery implements Query<LoyaltyQuery.Data, LoyaltyQuery.Data, Operation.Variables> {
  /**
   * SHA-256 of the minified QUERY_DOCUMENT. Editing the document by hand does not change it.
   */
  public static final String OPERATION_ID =
      "697f9ca65bbedd9be3fd083c3e4f15eda036b858475458efe9a13902d0a0783c";

  /**
   * Minified once, when the class is initialised; `queryDocument` returns this exact string on
   * every call.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query Loyalty {\n"
        + "  loyalty {\n"
        + "    __typename\n"
        + "    baristaCardScansCount\n"
        + "    baristaCafeRewardsCount\n"
        + "    selfServedCardScansCount\n"
        + "    selfServedCafeRewardsCount\n"
        + "    baristaCardScansUntilReward\n"
        + "    selfServedCardScansUntilReward\n"
        + "  }\n"
        + "}"
  );

  /**
   * The returned name equals the operation name written in `QUERY_DOCUMENT`, so both must change
   * together.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Loyalty";
    }
  };

  private final Operation.Variables variables;

  /**
   * The document declares no arguments, so the variables are always the shared empty set and the
   * constructor takes nothing.
   */
  public LoyaltyQuery() {
    this.variables = Operation.EMPTY_VARIABLES;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  /**
   * A fresh mapper is built per call; neither mapper keeps state between responses beyond the
   * nested `Loyalty.Mapper` it holds.
   */
  @Override
  public ResponseFieldMapper<LoyaltyQuery.Data> responseFieldMapper() {
    return new LoyaltyQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The shared parser reads the response envelope and uses this query's `responseFieldMapper` to
   * build `Data` from the `data` field.
   */
  @Override
  public com.apollographql.apollo.api.Response<LoyaltyQuery.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public com.apollographql.apollo.api.Response<LoyaltyQuery.Data> parse(okio.BufferedSource source) throws IOException {
    // The default scalar adapters suffice because the query selects only String and Int fields.
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public LoyaltyQuery.Data wrapData(LoyaltyQuery.Data data) {
    return data;
  }

  public static class Loyalty {
    /**
     * Every entry is marked non-null (fourth argument false). `Mapper.map` reads these entries by
     * index, so reordering this array means updating those indexes too.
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

    public Loyalty(@NotNull String __typename, int baristaCardScansCount,
        int baristaCafeRewardsCount, int selfServedCardScansCount, int selfServedCafeRewardsCount,
        int baristaCardScansUntilReward, int selfServedCardScansUntilReward) {
      // A missing type name fails here at construction instead of later in a getter; the int
      // fields need no check because primitives cannot be null.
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

    public static final class Mapper implements ResponseFieldMapper<Loyalty> {
      @Override
      public Loyalty map(ResponseReader reader) {
        // Each read must pair a local with the entry of the same name. All six counters are Int,
        // so swapping indexes [1] and [2] would compile and run but exchange the barista scan and
        // reward counts.
        final String __typename = reader.readString($responseFields[0]);
        final int baristaCardScansCount = reader.readInt($responseFields[1]);
        final int baristaCafeRewardsCount = reader.readInt($responseFields[2]);
        final int selfServedCardScansCount = reader.readInt($responseFields[3]);
        final int selfServedCafeRewardsCount = reader.readInt($responseFields[4]);
        final int baristaCardScansUntilReward = reader.readInt($responseFields[5]);
        final int selfServedCardScansUntilReward = reader.readInt($responseFields[6]);
        return new Loyalty(__typename, baristaCardScansCount, baristaCafeRewardsCount,
            selfServedCardScansCount, selfServedCafeRewardsCount, baristaCardScansUntilReward,
            selfServedCardScansUntilReward);
      }
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      forObject("loyalty", "loyalty", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Loyalty loyalty;

    public Data(@Nullable Loyalty loyalty) {
      this.loyalty = loyalty;
    }

    public @Nullable Loyalty loyalty() {
      return this.loyalty;
    }

    /**
     * Only a normalized cache write (ApolloStore) marshals Data back, and the app's
     * ApolloClients have no normalized cache, so no writer is kept here.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      throw new UnsupportedOperationException("LoyaltyQuery.Data is read-only");
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per `Data.Mapper` and reused for every `loyalty` object it reads.
       */
      final Loyalty.Mapper loyaltyFieldMapper = new Loyalty.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous reader receives a reader positioned on the `loyalty` object, so
        // `Loyalty.Mapper` resolves its field names inside that object rather than at the top
        // level.
        final Loyalty loyalty = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Loyalty>() {
          @Override
          public Loyalty read(ResponseReader reader) {
            return loyaltyFieldMapper.map(reader);
          }
        });
        return new Data(loyalty);
      }
    }
  }

  /**
   * The constructor is package-private, so outside code obtains a builder only through
   * `LoyaltyQuery.builder()`. There are no variables to set, so `build` has nothing to copy.
   */
  public static final class Builder {
    Builder() {
    }

    public LoyaltyQuery build() {
      return new LoyaltyQuery();
    }
  }
}
